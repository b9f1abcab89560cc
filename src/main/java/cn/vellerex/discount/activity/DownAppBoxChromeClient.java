package cn.vellerex.discount.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class DownAppBoxChromeClient extends WebChromeClient {
	private DownAppBoxActivity activity;
	
	DownAppBoxChromeClient(DownAppBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView webView, int progress) {
		this.activity.titleLogo.setVisibility(View.GONE);
		this.activity.backButton.setVisibility(View.GONE);
	}
}
