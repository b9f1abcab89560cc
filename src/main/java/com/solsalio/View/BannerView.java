/*
 * Builds and rotates an ad banner anchored to the bottom of a container. Once data is loaded,
 * showFirstAd inflates the banner and shows the first ad. Each timer tick then adds a new page to
 * a view flipper and animates it in. The banner either shows an icon with text (title, optional
 * size and ad words) or a single image, depending on the ad's display type. Every shown ad is
 * reported, and a click listener reads the current ad at tap time.
 */
package com.solsalio.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solsalio.ads.AdIterator;
import com.solsalio.ads.AdManager;
import com.solsalio.ads.ReportTask;
import com.solsalio.ads.RotationTimer;
import com.solsalio.ads.TimeoutListener;
import com.solsalio.model.AdItem;
import com.solsalio.Public.AdUtil;
import com.solsalio.Public.AppConfig;
import com.solsalio.Public.DensityUtil;
import com.solsalio.Public.DrawableCache;
import com.solsalio.Public.ImageLoader;
import com.solsalio.Public.Log2;
import com.solsalio.View.res.AnimIds;
import com.solsalio.View.res.DrawableIds;
import com.solsalio.View.res.LayoutIds;
import com.solsalio.View.res.ViewIds;

import java.util.List;

/**
 * Rotating bottom banner. The constructor starts the first load with DataResultListener. Each
 * onTimeout switches to the next ad and re-arms RotationTimer.
 */
public final class BannerView implements TimeoutListener {
    /**
     * The full ad list, handed as a whole to the popup opened from a click.
     */
    List adItems;
    /**
     * Supplies ads in rotation order; each showFirstAd or onTimeout call takes the next one.
     */
    AdIterator adList;
    /**
     * The ad currently on screen; the click listener reads it when tapped.
     */
    AdItem currentAd;
    Context context;
    int type;
    AdManager adLoader;
    View.OnClickListener externalClickListener;
    private ViewGroup container;
    /**
     * Set only by showFirstAd. onTimeout dereferences it, so a tick that arrives before
     * showFirstAd fails inside the try and is only logged.
     */
    View bannerRoot;

    public BannerView(Context context, ViewGroup container, int type, AdManager loader) {
        this.context = context;
        this.container = container;
        this.type = type;
        this.adLoader = loader;
        DataResultListener resultListener = new DataResultListener(this);
        this.adLoader.load(this.context, resultListener);
    }

    @Override
    public final void onTimeout() {
        try {
            // When the window is not visible, the method returns without starting a new
            // RotationTimer, so rotation stops until something re-arms it.
            if (this.bannerRoot.getWindowVisibility() == View.VISIBLE) {
                Log2.debug(AppConfig.TAG, "switch ad");
                // Each switch is reported as event 0 before the views are updated.
                AdItem ad = this.adList.nextPromoter();
                this.currentAd = ad;
                new ReportTask(0, this.context, ad, this.type, 1, 0, this.adLoader.requestCount).start();
                ViewFlipper flipper = (ViewFlipper) this.bannerRoot.findViewById(ViewIds.getFlipperId(this.context));
                // Ticks use a 5000 ms flip interval, while the first display uses 10000 ms.
                flipper.setFlipInterval(5000);
                Animation in = AnimationUtils.loadAnimation(this.context, AnimIds.getPushUpInId(this.context));
                Animation out = AnimationUtils.loadAnimation(this.context, AnimIds.getPushUpOutId(this.context));
                flipper.setInAnimation(in);
                flipper.setOutAnimation(out);
                ImageView imgHead = (ImageView) this.bannerRoot.findViewById(ViewIds.getIconId(this.context));
                // Here the icon is loaded for every ad, whereas showFirstAd loads it only for
                // display type 0.
                new ImageLoader(this.context, imgHead, ad.iconUrl).start();
                ImageView smallImg = (ImageView) this.bannerRoot.findViewById(ViewIds.getSmallImageId(this.context));
                // Display type 1 is image mode: the flipper and icon are hidden, and the image
                // comes from the cache or is fetched asynchronously.
                if (1 == ad.displayType) {
                    Log2.debug(AppConfig.TAG, ad.iconUrl + ":" + ad.displayType);
                    flipper.setVisibility(View.GONE);
                    if (smallImg != null) {
                        Drawable drawable = DrawableCache.getDrawable(this.context, ad.imageUrl);
                        if (drawable != null) {
                            smallImg.setImageDrawable(drawable);
                        } else {
                            new ImageLoader(this.context, smallImg, ad.imageUrl, true).start();
                        }
                        imgHead.setVisibility(View.GONE);
                    }
                } else {
                    // Text mode restores the icon and flipper that an earlier image-mode ad may
                    // have hidden, and resets the image to the default banner.
                    imgHead.setVisibility(View.VISIBLE);
                    flipper.setVisibility(View.VISIBLE);
                    // 设置默认图片
                    smallImg.setImageResource(DrawableIds.getDefaultBannerId(this.context));
                }
                // Each tick adds a new page for the new ad, and the flipper animates to it.
                View itemView = View.inflate(this.context, LayoutIds.getBigHandlerFlipperContentId(this.context), null);
                flipper.addView(itemView);
                TextView txtTitle = (TextView) itemView.findViewById(ViewIds.getTitleId(this.context));
                txtTitle.setText(ad.title);
                TextView txtSize = (TextView) itemView.findViewById(ViewIds.getSizeId(this.context));
                if (AppConfig.showSize) {
                    txtSize.setText(AdUtil.formatSize(this.context, ad.size));
                } else {
                    txtSize.setVisibility(View.GONE);
                }
                TextView txtWords = (TextView) itemView.findViewById(ViewIds.getAdWordsId(this.context));
                txtWords.setText(ad.adWords);
                flipper.showNext();
                // This keeps at most two pages. For example, the first display leaves 1 page, the
                // next tick makes 2, and the tick after makes 3, so the oldest is removed and 2
                // remain.
                if (flipper.getChildCount() == 3) {
                    flipper.removeViewAt(0);
                }
                // The timer is re-armed only after a successful switch; an exception above skips
                // this and stops rotation.
                new RotationTimer(this).start();
            } else {
                Log2.debug(AppConfig.TAG, "current window gone");
            }
        } catch (Exception e) {
            // Any failure in a tick is logged at info level and swallowed.
            Log2.info(AppConfig.TAG, e.getMessage());
        }
    }

    /**
     * Must run on the UI thread after the ad list and iterator are set, because it dereferences
     * adList and adds views to the container.
     */
    final void showFirstAd() {
        View rootView = View.inflate(this.context, LayoutIds.getBigHandlerBottomId(this.context), null);
        // The configured alpha is applied to the image view only.
        int _bannerAlpha = AppConfig.bannerAlpha;
        ImageView adIcon = (ImageView) rootView.findViewById(ViewIds.getSmallImageId(this.context));
        adIcon.setAlpha(_bannerAlpha);
        ViewFlipper flipper = (ViewFlipper) rootView.findViewById(ViewIds.getFlipperId(this.context));
        flipper.setFlipInterval(10000);
        Animation in = AnimationUtils.loadAnimation(this.context, AnimIds.getPushUpInId(this.context));
        Animation out = AnimationUtils.loadAnimation(this.context, AnimIds.getPushUpOutId(this.context));
        flipper.setInAnimation(in);
        flipper.setOutAnimation(out);
        View itemView = View.inflate(this.context, LayoutIds.getBigHandlerFlipperContentId(this.context), null);
        flipper.addView(itemView);
        AdItem ad = this.adList.nextPromoter();
        this.currentAd = ad;
        ImageView imgHead = (ImageView) rootView.findViewById(ViewIds.getIconId(this.context));
        // Only display type 0 loads the icon.
        if (0 == ad.displayType) {
            Log2.debug("adIconUrl", "result:" + ad.iconUrl);
            new ImageLoader(this.context, imgHead, ad.iconUrl).start();
        }
        ImageView smallImg = (ImageView) rootView.findViewById(ViewIds.getSmallImageId(this.context));
        if (1 == ad.displayType) {
            flipper.setVisibility(View.GONE);
            imgHead.setVisibility(View.GONE);
            if (smallImg != null) {
                // The image is cleared before it is looked up, so a cache miss shows nothing until
                // the async loader finishes.
                smallImg.setImageDrawable(null);
                Drawable drawable = DrawableCache.getDrawable(this.context, ad.imageUrl);
                if (drawable != null) {
                    smallImg.setImageDrawable(drawable);
                } else {
                    new ImageLoader(this.context, smallImg, ad.imageUrl, true).start();
                }
            }
        } else {
            imgHead.setVisibility(View.VISIBLE);
            flipper.setVisibility(View.VISIBLE);
            smallImg.setImageResource(DrawableIds.getDefaultBannerId(this.context));
        }
        TextView txtTitle = (TextView) rootView.findViewById(ViewIds.getTitleId(this.context));
        txtTitle.setText(ad.title);
        TextView txtSize = (TextView) rootView.findViewById(ViewIds.getSizeId(this.context));
        if (AppConfig.showSize) {
            txtSize.setText(AdUtil.formatSize(this.context, ad.size));
        } else {
            txtSize.setVisibility(View.GONE);
        }
        TextView txtWords = (TextView) rootView.findViewById(ViewIds.getAdWordsId(this.context));
        txtWords.setText(ad.adWords);
        // The listener receives this ad but resolves the ad to act on from currentAd when tapped,
        // which covers later rotations.
        View.OnClickListener extenalClickListener = new BannerClickListener(this, ad);
        rootView.setOnClickListener(extenalClickListener);
        bannerRoot = rootView;
        // The wrapper and the banner both use this height, in pixels derived from 55 dp.
        int bannerHeight = DensityUtil.dipToPx(55, this.context);
        RelativeLayout parentLayout = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                bannerHeight);
        parentLayout.setLayoutParams(parentParams);
        // Color.alpha(0) yields 0, and color 0 is fully transparent, so only the banner itself is
        // visible.
        int backColor = Color.alpha(0);
        parentLayout.setBackgroundColor(backColor);
        // The wrapper is added to the container on every call; calling this again stacks another
        // banner.
        container.addView(parentLayout);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                bannerHeight);
        // The banner is pinned to the bottom of its wrapper.
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parentLayout.addView(bannerRoot, params1);
    }
}
