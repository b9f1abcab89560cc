/*
 * Full-window translucent dialog that shows a URL in a WebView with a spinning progress image on
 * top. The image is hidden by hideProgress, which is reached from ProgressWebChromeClient at 100%
 * or from HideAnimationListener when the spin ends. Download requests go to
 * LandingDownloadListener, load errors become a toast through ErrorWebViewClient, and the close
 * button cancels the dialog.
 */
package com.solsalio.View;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solsalio.Public.AppConfig;
import com.solsalio.Public.Log2;
import com.solsalio.Public.ResourceUtil;
import com.solsalio.View.res.AnimIds;
import com.solsalio.View.res.ViewIds;

public class LandingPageDialog extends Dialog {
    Context context;
    private Animation animation;

    public LandingPageDialog(Context context, String url) {
        // AppConfig.fullScreen chooses the translucent fullscreen theme, which hides the status
        // bar, or the translucent no-title theme.
        super(context, AppConfig.fullScreen ? android.R.style.Theme_Translucent_NoTitleBar_Fullscreen : android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        WindowManager.LayoutParams layout = this.getWindow().getAttributes();
        layout.height = WindowManager.LayoutParams.MATCH_PARENT;
        layout.width = WindowManager.LayoutParams.MATCH_PARENT;
        // With width and height at MATCH_PARENT, the window fills the screen.
        layout.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(layout);
        ResourceUtil.init(context);
        int layoutLocation = ResourceUtil.getLayoutId("exchange_webview_landing_page");
        RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(context).inflate(layoutLocation, null);
        // The content view must be set before the findViewById calls below, which search this
        // inflated layout.
        this.getWindow().setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Log2.debug(AppConfig.TAG, url);

        // With a null url only the layout shows: no progress animation, no WebView setup and no
        // close-button handler.
        if (url != null) {
            ImageView progressBar = (ImageView) findViewById(ViewIds.progressImage(this.context));
            progressBar.setVisibility(View.VISIBLE);
            if (this.animation == null) {
                this.animation = AnimationUtils.loadAnimation(this.context, AnimIds.getProgressbarId(this.context));
            }
            // A linear interpolator gives the spinner a constant speed.
            this.animation.setInterpolator(new LinearInterpolator());
            this.animation.setAnimationListener(new HideAnimationListener(this));
            progressBar.startAnimation(this.animation);
            ResourceUtil.init(this.context);
            WebView webView = (WebView) findViewById(ResourceUtil.getId("exchange_webview"));
            webView.setWebChromeClient(new ProgressWebChromeClient(this));
            webView.setWebViewClient(new ErrorWebViewClient(this));
            webView.setDownloadListener(new LandingDownloadListener(this));
            webView.loadUrl(url);
            this.findViewById(ViewIds.getCloseButtonId(this.context)).setOnClickListener(new CancelClickListener(this));
        }

    }

    // Stops the loading animation and hides its indicator.
    static void hideProgress(LandingPageDialog dialog) {
        // This may run twice, once from the chrome client at 100% and once from the animation end,
        // so the view may already be GONE.
        ImageView progress = (ImageView) dialog.findViewById(ViewIds.progressImage(dialog.context));
        progress.clearAnimation();
        progress.setVisibility(View.GONE);
    }
}
