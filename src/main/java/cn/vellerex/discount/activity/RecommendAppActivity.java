/*
 * Shows a web page of recommended apps in a WebView, with a spinning loading image, a logo and a
 * close button. onCreate clears the WebView's file cache and its cache databases before loading
 * ApiUrls.recommendUrl. onStart records this activity as DiscountUtils' current context under its
 * tag.
 */
package cn.vellerex.discount.activity;

import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.webkit.CacheManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.ApiUrls;
import cn.vellerex.discount.util.DiscountUtils;

import java.io.File;

public class RecommendAppActivity extends AbsActivity {
	
	private String TAG = "RecommendAppActivity";
	
	private WebView webView;
	private TextView titleText;
	private ImageView closeButton;
	ImageView loadingImage;
	
	ImageView logoImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each cached file is deleted before the directory itself, since File.delete removes only
        // empty directories; nested directories are not walked into.
        File file = CacheManager.getCacheFileBaseDir();  
        if (file != null && file.exists() && file.isDirectory()) {  
            for (File item : file.listFiles()) {  
                item.delete();  
            }  
            file.delete();  
        }  
        this.deleteDatabase("webview.db");  
        this.deleteDatabase("webviewCache.db");  
        
        setContentView(R.layout.recommendapplayout);
        
        loadingImage = (ImageView) this.findViewById(R.id.loadImage);
        loadingImage.setAnimation(AnimationUtils.loadAnimation(this, R.anim.loading_animation));
        
        logoImage = (ImageView) this.findViewById(R.id.logoImage);
        
        webView = (WebView) findViewById(R.id.myWebView);  
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText(getText(R.string.recommend_app_title)+getString(R.string.reappcmm_app_name));

        // Pages that declare no encoding of their own are decoded as GB2312.
        webView.getSettings().setDefaultTextEncodingName("gb2312");
        webView.getSettings().setSupportZoom(false);
        webView.loadUrl(ApiUrls.recommendUrl);
        
        webView.setWebChromeClient(new RecommendAppChromeClient(this));
        
        closeButton = (ImageView) findViewById(R.id.cancel);
        closeButton.setOnClickListener(new RecommendAppClickListener(this));
        
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	// Static shared state: whichever activity started last owns DiscountUtils.context and
    	// currentId.
    	DiscountUtils.context = this;
        DiscountUtils.currentId = TAG;
    }
}
