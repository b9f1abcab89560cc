/*
 * Ad helpers that format a size, read the channel meta-data, and open a URL or an installed app.
 */
package com.solsalio.Public;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 广告相关的工具方法.
 * 
 */
public final class AdUtil {
	/** 把字节数写成 "大小：1.50M". */
	public static CharSequence formatSize(Context context, long size) {
		// ResourceUtil is initialised first so that the string name resolves. The size is divided
		// as a float, so 1572864 bytes gives 1.5.
		ResourceUtil.init(context);
		return context.getString(ResourceUtil.getStringRes("exchange_size"), size / 1048576f);
	}

	public static String getChannel(Context context) {
		return DensityUtil.getMetaData(context, "EXCHANGE_CHANNEL");
	}

	/** 广告是否带有应用内的地址. */
	public static boolean isUrlInApp(String url) {
		return url != null && url.length() > 0;
	}

	public static void openInApp(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets an activity be started from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void launchApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// A missing package, or one without a launcher activity, gives null, and then nothing is
		// opened.
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
