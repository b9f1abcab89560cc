/*
 * Loads a list of ad items on a background thread and hands it to a FilterHandler as the obj of a
 * Message. The list comes either from posting the request body built by the AdManager to each
 * preload URL in turn, or from reparsing the last first-page response stored in shared
 * preferences. The handler is built with the thread object, so it delivers results on the looper
 * of the constructing thread, and the listener it reads may be null.
 */
package com.solsalio.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.solsalio.Public.AppConfig;
import com.solsalio.Public.DensityUtil;
import com.solsalio.Public.DrawableCache;
import com.solsalio.Public.Log2;
import com.solsalio.model.AdItem;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * 预请求内容下载线程
 *
 */
final class PreloadThread extends Thread {
	/**
	 * Built in the field initializer, so this Handler binds to the looper of the thread that
	 * creates this object, not to the worker thread that runs run().
	 */
	private Handler handler = new FilterHandler(this);
	/**
	 * Read by FilterHandler when the result arrives; when it is null the result is dropped.
	 */
	AdCallback listener;
	final AdManager adSource;
	private int mode;

	public PreloadThread(AdManager adSource, AdCallback listener, int mode) {
		this.adSource = adSource;
		this.listener = listener;
		this.mode = mode;
	}

	/**
	 * Returns null when no request body can be built, every URL fails, the body is not JSON, or
	 * the parsed list is empty; the first non-null response wins.
	 */
	private ArrayList<AdItem> fetchRemote() {
		JSONObject req = adSource.buildRequestBody();
		if(null == req) return null;
		String result = null;
		for(int i = 0; i < AppConfig.PRELOAD_URLS.length; i++) {
			result = DrawableCache.post(req.toString(),
					AppConfig.PRELOAD_URLS[i]);
			if(null != result) break;
		}
		if(null == result) return null;
		ArrayList<AdItem> list = null;
		try {
			JSONObject resp = new JSONObject(result);
			ArrayList<AdItem> parsed = adSource.parseResponse(resp);
			// When adSource.more is set the response is a later page and is returned without
			// replacing the stored first page.
			if(null != parsed && parsed.size() > 0 && adSource.more) {
				// a next page is not the preload: it is not stored as "PAGE_1"
				list = parsed;
			} else if(null != parsed && parsed.size() > 0) {
				// A non-empty first page is stored under "PAGE_1" with the current time so that
				// readCache (mode 1) can serve it later.
				SharedPreferences sp = adSource.context.getSharedPreferences(
						adSource.preloadPrefsKey, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("PAGE_1", result);
				editor.commit();
				Date now = new Date();
				DensityUtil.savePreloadTime(adSource.context, now);
				Log2.debug(AppConfig.TAG, now.toString()
						+ "\tWrite preload:\t" + result);
				list = parsed;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns the parsed stored page, or null when nothing is stored, parsing fails or the list is
	 * empty.
	 */
	private ArrayList<AdItem> readCache() {
		ArrayList<AdItem> list = null;
		try {
			SharedPreferences sp = adSource.context.getSharedPreferences(
					adSource.preloadPrefsKey, Context.MODE_PRIVATE);
			String page1 = sp.getString("PAGE_1", null);
			Date ts = DensityUtil.getPreloadTime(adSource.context);
			Log2.debug(AppConfig.TAG, ts.toLocaleString()
					+ "\tRead preload:\t" + page1);
			if(null != page1) {
				JSONObject resp = new JSONObject(page1);
				list = adSource.parseResponse(resp);
				if(null == list || list.size() <= 0) {
					list = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public final void run() {
		ArrayList<AdItem> list = null;
		// mode 1 reads the cached response, anything else requests it
		if(1 == this.mode) {
			list = readCache();
		}
		else {
			list = fetchRemote();
		}
		// A null list is still sent; FilterHandler then reports return code 0 with a null list.
		Message msg = new Message();
		msg.obj = list;
		this.handler.sendMessage(msg);
	}
}
