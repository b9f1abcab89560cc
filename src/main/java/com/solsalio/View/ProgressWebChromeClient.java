/*
 * Chrome client for the landing page WebView that logs each progress update and hides the progress
 * indicator once loading completes.
 */
package com.solsalio.View;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solsalio.Public.AppConfig;
import com.solsalio.Public.Log2;

final class ProgressWebChromeClient extends WebChromeClient {
    private LandingPageDialog owner;

    ProgressWebChromeClient(LandingPageDialog owner) {
        this.owner = owner;
    }

    public final void onProgressChanged(WebView view, int progress) {
        Log2.debug(AppConfig.TAG, "Webview loading progress: " + progress);
        // Only a progress of exactly 100 hides the indicator; lower values are just logged.
        if(progress == 100) {
            LandingPageDialog.hideProgress(this.owner);
        }

    }
}
