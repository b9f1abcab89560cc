/*
 * Central table of fixed strings: database file paths, SQLite table, column and type names, value
 * keys such as REQ_TYPE and SHOPID, and image directories. The paths are computed once at class
 * load from Environment, and the directories resolved then are kept for the life of the process.
 */
package cn.vellerex.discount.util;

import android.os.Environment;

/**
 * 常量定义
 * 
 */
public final class AppConstants {

	/**
	 * Environment.getDataDirectory() is normally /data, which gives a folder inside this package's
	 * private data area.
	 */
	public static String dataDir = Environment.getDataDirectory() + "/data/cn.vellerex.discount/lpdiscount"; // 存储在手机的自定义目录
	/**
	 * Both database files are built from dataDir, so they must stay declared after it.
	 */
	public static String dbPath = dataDir + "/lpdiscount.db"; // 手机端优惠数据
	public static String cityDbPath = dataDir + "/city.db";

	public static String placeTable = "place_table"; // 收藏场所表
	public static String placeNameColumn = "name";
	public static String placeUrlColumn = "url";
	/**
	 * Android cursor adapters need a column named _id, so this key uses that exact name.
	 */
	public static String placeIdColumn = "_id";
	public static String addressColumn1 = "add1";
	public static String addressColumn2 = "add2";
	public static String addressColumn3 = "add3";
	public static String addressColumn4 = "add4";

	public static String cityTable = "city"; // 城市表
	@SuppressWarnings("unused")
	private static String idKeyColumn = "_id";
	public static String cityNameColumn = "name";
	@SuppressWarnings("unused")
	private static String areaCodeColumn = "areaCode";
	@SuppressWarnings("unused")
	private static String latitudeColumn = "latitude";
	@SuppressWarnings("unused")
	private static String longitudeColumn = "longitude";
	public static String firstCharColumn = "firstChar";
	@SuppressWarnings("unused")
	private static String fd1Column = "fd1";
	@SuppressWarnings("unused")
	private static String fd2Column = "fd2";
	@SuppressWarnings("unused")
	private static String simplesColumn = "simples";
	public static String spellingColumn = "spelling";
	public static String cityIdColumn = "cityid";

	/**
	 * In SQLite an integer primary key column is an alias of the rowid, so a row inserted with a
	 * null id gets one assigned automatically.
	 */
	public static String integerPrimaryKeyType = "integer primary key";
	@SuppressWarnings("unused")
	private static String textType = "Text";
	public static String varchar100Type = "varchar(100)";

	public static String currentPageKey = "KEY_CURRENTPAGE";
	public static String reqTypeKey = "REQ_TYPE"; // 优惠券请求类型
	public static String shopIdKey = "SHOPID"; // 门店id
	public static String placeHotCityKey = "PLACEHOTCITY"; // 顶级城市
	public static String placeHotCityNameKey = "PLACEHOTCITYNAME"; // 顶级城市名
	/**
	 * Held as text; parse it before using it as a number.
	 */
	public static String defaultPageSize = "10"; // 默认每页项数
	public static String fallbackLabel = "其他地区";
	public static String infoKey = "KEY_INFO"; // 品牌信息
	private static String relationKey = "KEY_RELATION";

	public static String sexKey = "SEX"; // 性别
	public static String ageKey = "AGE"; // 年龄
	public static String everyImeiKey = "EVERY_IMEI"; // 设备标示
	public static String updateUrlKey = "UPDATEURL";
	
	public static String discountInfoTable = "lp_discount_info";
	public static String countIdColumn = "countId"; // 优惠券id
	public static String countNameColumn = "countName"; // 优惠券名
	public static String countContentColumn = "countContent"; // 优惠券描述
	public static String countTimeColumn = "countTime";
	public static String countTypeColumn = "countType";
	public static String countPriceColumn = "countPrice"; // 价格
	/**
	 * The stored column name is counFinalDate, not the field's spelling, and queries must use this
	 * exact string.
	 */
	public static String countFinalDateColumn = "counFinalDate";
	public static String countPicUrlColumn = "countPicUrl"; // 优惠券小图
	public static String countSpare0Column = "countSpare0";
	public static String countSpare1Column = "countSpare1";
	public static String countSpare2Column = "countSpare2";
	public static String countSpare3Column = "countSpare3";
	public static String countSpare4Column = "countSpare4";
	public static String countSpare5Column = "countSpare5";

	private static String mainInfoTable = "lp_discount_main_info";
	public static String mainIdColumn = "mainId";
	public static String mainImageUrlColumn = "mainImageUrl"; // 品牌logo
	public static String mainInfoColumn = "mainInfo";
	public static String mainSpare0Column = "mainSpare0";
	public static String mainSpare1Column = "mainSpare1";
	public static String mainSpare2Column = "mainSpare2";
	public static String mainSpare3Column = "mainSpare3";
	// 图片

	public static String hiddenDir = Environment.getExternalStorageDirectory() + "/.lpdiscount";
	/**
	 * Sits under the dot-prefixed folder, which Unix-style file listings treat as hidden.
	 */
	public static String hiddenImagesDir = hiddenDir + "/images"; // 品牌logo
	public static String externalDir = Environment.getExternalStorageDirectory() + "/lpdiscount";
	public static String externalImagesDir = externalDir + "/images"; // 品牌logo
	/**
	 * The two Alt paths end in a slash, so a file name can be appended directly. externalImagesDir
	 * and hiddenImagesDir have no trailing slash.
	 */
	private static String externalImagesDirAlt = Environment.getExternalStorageDirectory() + "/lpdiscount/images/";
	public static String hiddenImagesDirAlt = Environment.getExternalStorageDirectory() + "/.lpdiscount/images/";
}
