package com.solsalio.View.res;

import android.content.Context;

import com.solsalio.Public.ResourceUtil;

/**
 * Looks up string ids by resource name at runtime; every getter initialises ResourceUtil first, so
 * they can be called in any order.
 */
public final class StringIds {

    /**
     * 获取文字"打开"的资源Id.
     * 
     * @param context
     *            the context
     * @return the 文字"打开"的资源Id
     */
    public static int getActionOpenId(final Context context) {
        ResourceUtil.init(context);
        return ResourceUtil.getStringRes("exchange_action_open");
    }

    /**
     * 获取文字"浏览"的资源Id.
     * 
     * @param context
     *            the context
     * @return the 文字"浏览"的资源Id
     */
    public static int getActionBrowseId(final Context context) {
        ResourceUtil.init(context);
        return ResourceUtil.getStringRes("exchange_action_browse");
    }

    /**
     * 获取文字"下载"的资源Id.
     * 
     * @param context
     *            the context
     * @return the 文字"下载"的资源Id
     */
    public static int getActionDownloadId(final Context context) {
        ResourceUtil.init(context);
        return ResourceUtil.getStringRes("exchange_action_download");
    }
}
