/*
 * Shows a centered, rotating 60 dp spinner as an overlay covering the whole parent view group, and
 * removes it again. A showing flag makes repeated show or hide calls do nothing, which avoids
 * adding the same layout to the container twice.
 */
package com.solsalio.View;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solsalio.View.res.AnimIds;
import com.solsalio.Public.DensityUtil;
import com.solsalio.Public.ResourceUtil;

public final class LoadingOverlay {
    private ViewGroup container;
    private RelativeLayout overlayLayout;
    private ImageView spinnerImage;
    private Context context;
    /**
     * Guards show and hide so they only add or remove the overlay when its state actually changes.
     */
    private boolean showing;

    public LoadingOverlay(Context cx, ViewGroup parent) {
        this.container = parent;
        this.context = cx;
        this.spinnerImage = new ImageView(this.context);
        android.content.res.Resources resources = this.context.getResources();
        ResourceUtil.init(this.context);
        // The spinner image is looked up by resource name once, at construction.
        this.spinnerImage.setImageDrawable(resources.getDrawable(ResourceUtil.getDrawableId("exchange_loading")));
        showing = false;
        int size = DensityUtil.dipToPx(60, this.context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.overlayLayout = new RelativeLayout(this.context);
        // The spinner is centered in the overlay layout, which is built once and reused for every
        // show.
        this.overlayLayout.addView(this.spinnerImage, params);
    }

    public final void show() {
        if (!showing) {
            showing = true;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            // The overlay is added at fill-parent size each time it is shown and removed on hide,
            // so it covers the container only while loading.
            container.addView(this.overlayLayout, params);
            this.overlayLayout.setVisibility(View.VISIBLE);
            Animation rotation = AnimationUtils.loadAnimation(this.context, AnimIds.getProgressbarId(context));
            // A linear interpolator keeps the spin speed constant instead of easing at each cycle.
            rotation.setInterpolator(new LinearInterpolator());
            rotation.setAnimationListener(new EnterAnimationListener(this));
            spinnerImage.startAnimation(rotation);
        }
    }

    public final void hide() {
        if (showing) {
            showing = false;
            // Removing the layout from the container also takes it off screen, so this works
            // whether the spin animation is still running or not.
            this.container.removeView(this.overlayLayout);
        }
    }
}
