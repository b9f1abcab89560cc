package cn.vellerex.discount.util;

/**
 * 定义接口列表
 * 
 */
public final class ApiUrls {
	private static String productBaseUrl = "http://api.example/DiscountApp/product/";
	private static String baseUrl = "http://api.example/lkdiscount";

	public static String brandTicketUrl = baseUrl + "/server/brandticket.do";// 热门品牌
	public static String feedbackUrl = "http://api.example/comm/server/commfeedback.do"; // 提交用户反馈意见
	public static String feedbackListUrl = "http://api.example/comm/server/feedbacklist.do"; // 在线反馈列表
	public static String installUrl = "http://api.example/comm/server/comminstall.do"; // 软件安装统计
	public static String openUrl = "http://api.example/comm/server/commopen.do"; // 软件打开统计
	public static String apkDownloadUrl = "http://abox.me/apk/APP_ID"; // apk软件下载
	public static String recommendUrl = "http://apps.example/tuijian/index.html";
	private static String adLinkUrl = "http://baoruan.com/adlink/link/linkin/link_id/LINK_ID"; // 广告点击跳转
	private static String partnerUrl = "http://a.155.cn?fr=PARTNER_ID"; // 合作伙伴
	private static String gfanIndexUrl = "http://apk.gfan.com/Index/Index.html"; // gfan官网
	public static String versionUrl = "http://api.example/comm/server/commversion.do"; // 软件版本更新
	private static String installUrlAlt = "http://api.example/comm/server/comminstall.do"; // 软件安装统计

	private static String disbrandUrl = baseUrl + "/server/disbrand.do";// 品牌大全
	public static String newBrandUrl = baseUrl + "/server/newbrand.do";// 最新品牌
	public static String allTicketUrl = baseUrl + "/server/allticket.do";// 最新更新
	public static String mailUrl = "http://api.example/lkdiscount/server/mail.do";
	public static String regionListUrl = "http://api.example/lkdiscount/server/regionList.do"; // 区域列表
	public static String combPrintUrl = "http://api.example/lkdiscount/server/combprint.do";
	private static String indexImageUrl = "http://api.example/lkdiscount/server/indeximage.do"; // 首页大图
	public static String hiHomeUrl = "http://home.example/";
}
