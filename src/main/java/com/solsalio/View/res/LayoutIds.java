package com.solsalio.View.res;

import android.content.Context;

import com.solsalio.Public.ResourceUtil;

/**
 * 提供对layout id的访问.
 * 
 */
public final class LayoutIds {

    /**
     * Gets the big handler bottom id.
     * 
     * @param context
     *            the context
     * @return the big handler bottom id
     */
    public static int getBigHandlerBottomId(final Context context) {
        // ResourceUtil is initialised with the context before every lookup, so each getter works
        // even as the first call made. Layouts are looked up by name at runtime.
        ResourceUtil.init(context);
        return ResourceUtil.getLayoutId("exchange_big_handler_bottom_handler");
    }

    /**
     * Gets the big handler flipper content id.
     * 
     * @param context
     *            the context
     * @return the big handler flipper content id
     */
    public static int getBigHandlerFlipperContentId(final Context context) {
        ResourceUtil.init(context);
        return ResourceUtil
                .getLayoutId("exchange_big_handler_flipper_content");
    }

    /**
     * Gets the normal banner id.
     * 
     * @param context
     *            the context
     * @return the normal banner id
     */
    public static int getNormalBannerId(final Context context) {
        ResourceUtil.init(context);
        return ResourceUtil.getLayoutId("exchange_normal_banner");
    }
}
