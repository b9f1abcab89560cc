/*
 * Mutable ad record whose public fields are filled by a constructor or by fromJson, which reads
 * each known key of a server ad object only when present. Relative image, icon and click paths get
 * the first entry of AppConfig.BASE_URLS as prefix, except click URLs for landing types 2, 3 and
 * 4, which are used as given. ReportTask.buildPayload reads promoter, category, landingType and
 * bid and overwrites action on each item it reports.
 */
package com.solsalio.model;

import android.graphics.drawable.Drawable;

import com.solsalio.Public.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告对象的数据结构
 * 
 */
public final class AdItem {
	public String promoter;
	public String category;
	public int landingType;
	public String price;
	public String imageUrl;
	public String clickUrl;
	private String sourceName;
	private Drawable placeholder = null;
	/**
	 * Stays -1 unless the five-argument constructor sets it.
	 */
	private int index = -1;
	public Drawable icon = null;
	public String title = null;
	public String adWords;
	public String description;
	public String iconUrl = null;
	public long size;
	public int displayType;
	public String packageName;

	/**
	 * Starts at -1.
	 */
	public long installTime = -1;
	public boolean clicked = false;

	public double bid;
	/**
	 * Defaults to an empty string, so an ad without a provider key has "" rather than null.
	 */
	public String provider = "";

	public String urlInApp;
	public int action;
	/** 1: 不再显示在列表中. */
	public int status;

	/**
	 * Leaves every field at its default; fromJson fills it in.
	 */
	public AdItem() {
	}

	/**
	 * The category argument is stored as adWords, the url as sourceName, and size is fixed at
	 * 160000.
	 */
	public AdItem(String name, String category, String description, String url,
			int index) {
		this.title = name;
		this.adWords = category;
		this.description = description;
		this.size = 160000;
		this.sourceName = url;
		this.index = index;
	}

	/**
	 * A local ad (AppConfig.useLocalAds): the description is also the ad words, and version goes to
	 * sourceName.
	 */
	public AdItem(String title, String description, String iconUrl, String version, String clickUrl) {
		this.title = title;
		this.adWords = description;
		this.description = description;
		this.iconUrl = iconUrl;
		this.sourceName = version;
		this.clickUrl = clickUrl;
	}

	/**
	 * Missing keys keep their defaults; a key of the wrong type throws JSONException, which is
	 * caught, so fields read earlier stay set, later ones are skipped, and the partly filled item
	 * is still returned.
	 */
	public static AdItem fromJson(JSONObject res) {
		AdItem item = new AdItem();

		try {
			if(res.has("title"))
				item.title = res.getString("title");
			if(res.has("ad_words"))
				item.adWords = res.getString("ad_words");
			if(res.has("description"))
				item.description = res.getString("description");
			if(res.has("promoter"))
				item.promoter = res.getString("promoter");
			if(res.has("category"))
				item.category = res.getString("category");
			if(res.has("size"))
				item.size = res.getLong("size");
			if(res.has("price"))
				item.price = res.getString("price");
			if(res.has("provider"))
				item.provider = res.getString("provider");
			if(res.has("app_package_name"))
				item.packageName = res.getString("app_package_name");
			// Read before url, because the url branch below depends on the landing type.
			if(res.has("landing_type"))
				item.landingType = res.getInt("landing_type");
			if(res.has("img"))
				item.imageUrl = AppConfig.BASE_URLS[0] + res.getString("img");
			if(res.has("display_type"))
				item.displayType = res.getInt("display_type");
			if(res.has("url")) {
				String url = res.getString("url");
				// Landing types 2, 3 and 4 keep the URL as given; any other type, including the
				// default 0, gets the base URL prefix.
				if(item.landingType == 2 || item.landingType == 3
						|| item.landingType == 4) {
					item.clickUrl = url;
				} else {
					item.clickUrl = AppConfig.BASE_URLS[0] + url;
				}
			}
			if(res.has("icon"))
				item.iconUrl = AppConfig.BASE_URLS[0] + res.getString("icon");
			if(res.has("bid"))
				item.bid = res.getDouble("bid");
			if(res.has("status"))
				item.status = res.getInt("status");
			// optString gives an empty string when the key is absent, unlike the fields above,
			// which stay null.
			item.urlInApp = res.optString("url_in_app");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return item;
	}
}
