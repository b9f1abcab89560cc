/*
 * On every page-load progress report, whatever the percentage, hides the activity's loading and
 * logo images; the loading image's animation is not cleared here.
 */
package cn.vellerex.discount.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class DownAppBoxChromeClient extends WebChromeClient {
	private RecommendAppActivity activity;
	
	DownAppBoxChromeClient(RecommendAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView webView, int progress) {
		this.activity.loadingImage.setVisibility(View.GONE);
		this.activity.logoImage.setVisibility(View.GONE);
	}
}
