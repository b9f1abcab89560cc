/*
 * Holds the directory where installer downloads are saved and the request headers sent with them,
 * and derives a local file name from a download URL.
 */
package cn.vellerex.discount.util;

/**
 * 安装包下载：保存目录、文件名和请求头
 */
public final class DownloadPaths {
	/** 安装包保存目录（SD卡） */
	public static String directory = AppConstants.externalDir + "/download";

	public static final String ACCEPT = "image/gif, image/jpeg, image/pjpeg, application/x-shockwave-flash, application/vnd.android.package-archive, */*";
	public static final String ACCEPT_LANGUAGE = "zh-CN";
	public static final String CHARSET = "UTF-8";
	public static final String USER_AGENT = "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0)";
	public static final String CONNECTION = "Keep-Alive";

	/** 地址最后一段作为文件名，去掉查询串；没有时用"update.apk" */
	public static String fileNameFor(String url) {
		String name = url;
		// The query is cut off first so that a slash inside it cannot pick the name:
		// d/app.apk?p=/x gives app.apk, not x.
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		name = name.substring(name.lastIndexOf('/') + 1);
		// A URL ending in a slash, such as host/dir/, leaves an empty name, so the fallback name
		// is used.
		return name.length() > 0 ? name : "update.apk";
	}
}
