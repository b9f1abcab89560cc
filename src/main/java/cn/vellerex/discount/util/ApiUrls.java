/*
 * Holds the server endpoint addresses as static strings, each built once at class load by joining
 * a scheme, a host and a path. Most hosts come from ServerSetting.host. The fields are not final,
 * so other code can reassign them.
 */
package cn.vellerex.discount.util;

import comm.base.net.ServerSetting;

/**
 * 定义接口列表
 * 
 */
public final class ApiUrls {
	// 每个地址的主机都取自服务器设置 (ServerSetting.host), 没设时就是这里写的主机
	private static String api = "http://" + ServerSetting.host("api.example");
	/**
	 * These two are built from api, so they must stay declared below it; static initializers run
	 * from top to bottom.
	 */
	private static String productBaseUrl = api + "/DiscountApp/product/";
	private static String baseUrl = api + "/lkdiscount";

	public static String brandTicketUrl = baseUrl + "/server/brandticket.do";// 热门品牌
	public static String feedbackUrl = api + "/comm/server/commfeedback.do"; // 提交用户反馈意见
	public static String feedbackListUrl = api + "/comm/server/feedbacklist.do"; // 在线反馈列表
	public static String installUrl = api + "/comm/server/comminstall.do"; // 软件安装统计
	public static String openUrl = api + "/comm/server/commopen.do"; // 软件打开统计
	/**
	 * The host in this address, and in the three private ones below, is written into the string
	 * and does not go through ServerSetting.
	 */
	public static String apkDownloadUrl = "http://abox.me/apk/APP_ID"; // apk软件下载
	public static String recommendUrl = "http://" + ServerSetting.host("apps.example") + "/tuijian/index.html";
	private static String adLinkUrl = "http://baoruan.com/adlink/link/linkin/link_id/LINK_ID"; // 广告点击跳转
	private static String partnerUrl = "http://a.155.cn?fr=PARTNER_ID"; // 合作伙伴
	private static String gfanIndexUrl = "http://apk.gfan.com/Index/Index.html"; // gfan官网
	public static String versionUrl = api + "/comm/server/commversion.do"; // 软件版本更新
	private static String installUrlAlt = api + "/comm/server/comminstall.do"; // 软件安装统计

	public static String disbrandUrl = baseUrl + "/server/disbrand.do";// 品牌大全
	public static String newBrandUrl = baseUrl + "/server/newbrand.do";// 最新品牌
	public static String allTicketUrl = baseUrl + "/server/allticket.do";// 最新更新
	/**
	 * Written with the full path instead of baseUrl, but it has the same prefix as the entries
	 * that use baseUrl.
	 */
	public static String mailUrl = api + "/lkdiscount/server/mail.do";
	public static String regionListUrl = api + "/lkdiscount/server/regionList.do"; // 区域列表
	public static String combPrintUrl = api + "/lkdiscount/server/combprint.do";
	private static String indexImageUrl = api + "/lkdiscount/server/indeximage.do"; // 首页大图
	public static String hiHomeUrl = "http://" + ServerSetting.host("home.example") + "/";
}
