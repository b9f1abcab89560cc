/*
 * Network helpers for the ad SDK. post sends a JSON body and returns the reply text, and fetch
 * downloads and decodes an image. loadIcon does the same as fetch and also stores the image in a
 * static map keyed by URL, which getDrawable reads. Map access is synchronized on the map itself,
 * so loader threads and the main thread can share it.
 */
package com.solsalio.Public;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 与服务器的通讯: 提交Json请求, 下载图片并缓存.
 * 
 */
public final class DrawableCache {
	private static final HashMap<String, Drawable> cache = new HashMap<String, Drawable>();

	/**
	 * 向url提交Json请求体.
	 * @return 服务器返回的内容, 失败时为null
	 */
	public static String post(String json, String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			// Any status other than 200 returns null, the same as an I/O failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null;
			}
			// Reply bytes are decoded as UTF-8 whatever charset the response declares.
			return new String(read(conn), "UTF-8");
		} catch (IOException e) {
			Log2.warn(AppConfig.TAG, "post to " + url + " failed: " + e);
			return null;
		}
	}

	/**
	 * Reads the whole body into memory, then closes the stream and disconnects, so the connection
	 * is finished afterwards.
	 */
	private static byte[] read(HttpURLConnection conn) throws IOException {
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bytes.write(buf, 0, n);
		}
		in.close();
		conn.disconnect();
		return bytes.toByteArray();
	}

	/** 已缓存的图片, 没有时为null. */
	public static Drawable getDrawable(Context context, String url) {
		synchronized (cache) {
			return cache.get(url);
		}
	}

	/** 下载图片, 不缓存. */
	static Drawable fetch(Context context, String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		byte[] data = read(conn);
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		// decodeByteArray returns null for bytes that are not an image. That case is turned into
		// an IOException, so callers handle a single failure type.
		if (bitmap == null) {
			throw new IOException("not an image: " + url);
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/** 下载图片并缓存. */
	public static Drawable loadIcon(Context context, String url) throws IOException {
		Drawable drawable = fetch(context, url);
		synchronized (cache) {
			cache.put(url, drawable);
		}
		return drawable;
	}
}
