package com.solsalio.View.res;

import android.content.Context;

import com.solsalio.Public.ResourceUtil;

/**
 * 提供对动画资源的访问，为动画提供id.
 * 
 */
public final class AnimIds {
	
	/**
	 * Gets the push up in id.
	 * 
	 * @param context
	 *            the context
	 * 
	 * @return the id为指定动画.
	 */
	public static int getPushUpInId(final Context context) {
		// Initialises ResourceUtil before the lookup so this works as the first call; the id is
		// found by name.
		ResourceUtil.init(context);
		return ResourceUtil.getAnimRes("exchange_push_up_in");
	}
	
	/**
	 * Gets the push up out id.
	 * 
	 * @param context
	 *            the context
	 * 
	 * @return the id为指定动画
	 */
	public static int getPushUpOutId(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getAnimRes("exchange_push_up_out");
	}
	
	/**
	 * 获取进度条资源id.
	 * @param context 上下文
	 * @return 进度条资源id
	 */
	public static int getProgressbarId(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getAnimRes("exchange_progressbar");
	}
}
