/*
 * Holds the details of one downloadable app: name, download URL, package name, version, local file
 * path, MD5 and icon URL. The values are filled through setters.
 */
package comm.base.utils;

/**
 * appName：应用名称
 * downloadUrl：下载URL
 * packageName：包名
 * versionName：版本名称 
 * filePath : 文件路径
 * md5：文件MD5 值 
 * iconUrl：图标URL 
 * */
public final class AppInfo {
	//应用名称 
	private String appName; 
	//下载URL 
	private String downloadUrl; 
	//包名 
	private String packageName; 
	//版本名称 
	private String versionName; 
	//文件路径 
	private String filePath; 
	//文件MD5 值 
	private String md5; 
	//图标URL 
	private String iconUrl; 
	
	/**
	 * Returns null until setPackageName has been called.
	 */
	public final String getPackageName() {
		return this.packageName;
	}
	
	public final void setAppName(final String appName) {
		this.appName = appName;
	}
	
	/**
	 * Returns null until setDownloadUrl has been called.
	 */
	public final String getDownloadUrl() {
		return this.downloadUrl;
	}
	
	/**
	 * Stores the value as given, with no validation, and null is allowed.
	 */
	public final void setPackageName(final String pkgNm) {
		this.packageName = pkgNm;
	}
	
	public final void setVersionName(final String vsnNm) {
		this.versionName = vsnNm;
	}
	
	public final void setDownloadUrl (final String dwnldUrl) {
		this.downloadUrl = dwnldUrl;
	}
	
	public final void setFilePath (final String filePath) {
		this.filePath = filePath;
	}
	
	public final void setMd5 (final String md5) {
		this.md5 = md5;
	}
	
	public final void setIconUrl (final String iconUrl) {
		this.iconUrl = iconUrl;
	}
}
