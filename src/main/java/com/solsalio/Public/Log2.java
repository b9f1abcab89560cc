/*
 * Wraps android.util.Log. debug and info print only when AppConfig.debug is true, warn and error
 * always print, and a null message is logged as "null".
 */
package com.solsalio.Public;

import android.util.Log;

/**
 * SDK日志, 调试信息只在 AppConfig.debug 时输出.
 * 
 */
public final class Log2 {
	public static void debug(String tag, String msg) {
		if (AppConfig.debug) Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		if (AppConfig.debug) Log.i(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
