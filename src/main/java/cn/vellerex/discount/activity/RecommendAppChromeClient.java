/*
 * On each page-load progress report, whatever its value, stops the loading image's animation and
 * hides it along with the logo image, so the page shows from the first progress callback.
 */
package cn.vellerex.discount.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class RecommendAppChromeClient extends WebChromeClient {
	private RecommendAppActivity activity;
	
	RecommendAppChromeClient(RecommendAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView webView, int progress) {
		this.activity.loadingImage.clearAnimation();
		this.activity.loadingImage.setVisibility(View.GONE);
		this.activity.logoImage.setVisibility(View.GONE);
	}
}
