/*
 * WebViewClient for the landing page that reports load errors only through a short toast with the
 * WebView's error description, shown in the owning dialog's context.
 */
package com.solsalio.View;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class ErrorWebViewClient extends WebViewClient
{
	private LandingPageDialog owner;

	ErrorWebViewClient(LandingPageDialog owner)
	{
		this.owner = owner;
	}

	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		Toast.makeText(this.owner.context, "Oh no! " + description, Toast.LENGTH_SHORT).show();
	}
}
