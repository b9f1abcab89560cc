/*
 * Process-wide mutable settings for the ad SDK, all held in static fields that any class reads and
 * writes. They cover the server and endpoint URLs, a built-in set of local ads, values that the
 * server returns, and layout switches.
 */
package com.solsalio.Public;

import android.os.Build;

/**
 * SDK的配置: 服务器地址, 服务器返回的设置, 界面开关和尺寸.
 * 
 */
public final class AppConfig {
	/** 服务器地址, 取自工程唯一的服务器设置(系统属性 discount.server). */
	public static String server = "http://" + comm.base.net.ServerSetting.host("market.example");

	/** 广告图片, 图标和下载文件的相对路径以此为前缀. */
	public static String[] BASE_URLS = { server + "/ads/" };
	/** 请求广告: POST <server>/ads/preload. */
	public static String[] PRELOAD_URLS = { server + "/ads/preload" };
	/** 统计上报: POST <server>/ads/report. */
	public static String[] REPORT_URLS = { server + "/ads/report" };

	/** 本地广告 (useLocalAds). */
	public static String[] titles = { "麦香园", "炸鸡铺", "咖啡馆", "比萨屋", "城市优惠", "周末去哪儿", "美食地图", "天天折扣" };
	/**
	 * descriptions, iconUrls and clickUrls run parallel to titles. Index i of each array describes
	 * the same local ad, so all four arrays must keep the same length, which is eight.
	 */
	public static String[] descriptions = { "汉堡套餐天天优惠", "下载领取炸鸡优惠券", "第二杯半价", "比萨买一送一",
			"身边的优惠券", "周末好去处推荐", "附近美食一网打尽", "每日精选折扣" };
	/**
	 * Icon and download URLs are built from BASE_URLS[0] once, when the class loads. Changing
	 * server or BASE_URLS later does not change them.
	 */
	public static String[] iconUrls = { BASE_URLS[0] + "img/icon1.png", BASE_URLS[0] + "img/icon2.png",
			BASE_URLS[0] + "img/icon3.png", BASE_URLS[0] + "img/icon4.png", BASE_URLS[0] + "img/icon5.png",
			BASE_URLS[0] + "img/icon6.png", BASE_URLS[0] + "img/icon7.png", BASE_URLS[0] + "img/icon8.png" };
	/**
	 * Entry i is the package download for local ad i; for example, index 0 gives
	 * <server>/ads/apk/1.apk.
	 */
	public static String[] clickUrls = { BASE_URLS[0] + "apk/1.apk", BASE_URLS[0] + "apk/2.apk",
			BASE_URLS[0] + "apk/3.apk", BASE_URLS[0] + "apk/4.apk", BASE_URLS[0] + "apk/5.apk",
			BASE_URLS[0] + "apk/6.apk", BASE_URLS[0] + "apk/7.apk", BASE_URLS[0] + "apk/8.apk" };

	/** 服务器返回的设置. */
	public static boolean filter = false;
	public static boolean showSize = true;
	public static String sid = "";
	/** 广告轮换间隔, 毫秒. */
	public static int interval = 5000;

	public static String sdkVersion = "1.0";
	public static String protocolVersion = "1.0";
	public static String TAG = "exchange";

	/**
	 * This flag gates Log2.debug and Log2.info, while warnings and errors are always written.
	 */
	public static boolean debug = false;
	public static boolean hideOnEnglish = false;
	public static boolean useLocalAds = false;
	public static boolean MOVE_INSTALLED_TO_END = true;
	public static boolean ENABLE_SORT = false;
	public static boolean dimBackground = true;
	/**
	 * This is evaluated once when the class loads and is true on SDK level 11 or higher.
	 */
	public static boolean isAndroid3Later = Build.VERSION.SDK_INT >= 11;
	public static boolean showLoading = true;
	public static boolean fullScreen = false;
	public static boolean wrapHandlerHeight = false;
	public static boolean fullWidthHandler = false;

	/** 横幅图片透明度 0-255. */
	public static int bannerAlpha = 255;
	/** 把手高度, dp. */
	public static int handlerHeight = 30;
	public static int portraitPageSize = 5;
	public static int landscapePageSize = 3;
}
