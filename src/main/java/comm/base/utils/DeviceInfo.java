/*
 * Static helpers that read device, network, telephony and package details through Android system
 * services, each falling back to an empty string, 0 or a fixed placeholder when the value is
 * missing. There is also a settings prompt dialog and a date comparison. getNetworkType builds on
 * getProxyType, which reads the preferred APN row to tell a cmwap proxy connection from other
 * mobile connections.
 */
package comm.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import cn.vellerex.discount.R;
import cn.vellerex.discount.model.AppDataStore;

public final class DeviceInfo {
	
	private static Map cache = new Hashtable();
	private static List pending = new ArrayList();

	/** 无网络类型			 */
    public static int NET_NONE = 0;    
    /** cmwap网络类型	 */
    private static int NET_MOBILE_WAP = 2;
    /** wifi网络类型		 */
    public static int NET_WIFI = 1;
    /** 手机网络类型		 */
    private static int NET_MOBILE = 3;
    /** cmwap代理		 */
    private static int PROXY_CMWAP = 1;
    /** 其它				 */
    private static int PROXY_OTHER = 2;
    /** wifi				 */
    private static int NETWORK_WIFI = 3;
    /** 未知				 */
    private static int NETWORK_UNKNOWN = 4;
    /**
     * 默认apn
     */
    private static Uri PREFER_APN_URI = null;
	
	/**
	 * Returns "0" when the stored keyword is "terrible" or "vterrible", and "1" for any other
	 * keyword, null included.
	 */
	public static String getRestrictFlag(){
		return "terrible".equals(AppDataStore.getInstance().keyword) || "vterrible".equals(AppDataStore.getInstance().keyword)?"0":"1";
	}

	/**
	 * 弹出确认对话框
	 * @param context
	 * @param title 对话框标题
	 * @param message 对话框内容
	 * @param positiveButton 确认按钮文字
	 * @param negativeButton 取消按钮文字
	 */
	public static void showDialog(Context context, String title,
			String message, String positiveButton, String negativeButton) {
		// Both listeners cast context to Activity, so it must be one. The positive button opens
		// system settings and then finishes it, and the negative button only finishes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setIcon(R.drawable.setting);
		builder.setMessage(message);
		builder.setPositiveButton(positiveButton, new SettingsClickListener(
				context));
		builder.setNegativeButton(negativeButton, new FinishClickListener(
				context));
		builder.create().show();
	}
	
	/**
	 * 判断当前网络是否可用
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns false when there is no active network; otherwise it returns that network's
		// availability flag.
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		if (networkinfo == null) {
			return false;
		}
		return networkinfo.isAvailable();
	}
	
	/**
	 * 判断beginDate是否晚于endDate
	 * 即普通时间日期比较
	 * @param beginDate 以'yyyy-MM-dd'格式的日期
	 * @param endDate 以'yyyy-MM-dd'格式的日期
	 * @return
	 */
	public static boolean isDateInRange(String beginDate, String endDate) { 
		// Returns true only when beginDate is strictly later than endDate, and both must be longer
		// than four characters. Equal dates, or a begin one day before the end, give false. An
		// unparseable date leaves b or e null, the exception that follows is swallowed, and the
		// result is false.
		if(beginDate != null && endDate != null && beginDate.length()>4){
			int lenEnd = endDate.length();
			try{
				boolean result = false;
				if(lenEnd>4){ 
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Date b = null;
					Date e = null;
					try {
						b = sdf.parse(beginDate);
						e = sdf.parse(endDate);
					} catch (ParseException ex) {
						ex.printStackTrace();
					}
					if(b.before(e) || b.equals(e))
						result = false;
					else
						result = true;
				}
				return result;
			}catch(Exception ex){}
		}
		return false;
	}

	/**
	 * 获取手机型号
	 * @return
	 */
	public static String getModel() {
		String phoneType = android.os.Build.MODEL;
		if (phoneType == null) {
			return "";
		}
		return phoneType;
	}

	/**
	 * 获取屏幕分辨率
	 * @param context
	 * @return
	 */
	public static String getScreenResolution(Context context) {
		// context must be an Activity. The result is width and height joined by an asterisk, for
		// example 480*800 for a display 480 wide and 800 tall.
		Activity actv = (Activity) context;
		int screenWidth = actv.getWindowManager().getDefaultDisplay()
				.getWidth();
		int screenHeight = actv.getWindowManager().getDefaultDisplay()
				.getHeight();
		return screenWidth + "*" + screenHeight;
	}

	/**
	 * 获取手机操作系统版本
	 * @return
	 */
	public static String getOsVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 获取手机电话号码
	 * @param context
	 * @return
	 */
	public static String getPhoneNumber(Context context) {
		TelephonyManager teleManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A null number from the telephony service becomes an empty string; getOperatorName does
		// the same for the operator name.
		String phoneno = teleManager.getLine1Number();
		if (phoneno == null) {
			return "";
		}
		return phoneno;
	}

	/**
	 * 获取手机的IMEI
	 * @param context
	 * @return
	 */
	public static String getImei(Context context) {
		TelephonyManager teleManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A null or empty device id becomes the fixed string "000000", so this method never
		// returns null.
		String imei = teleManager.getDeviceId();
		if (imei == null || !StringUtils.isNotEmpty(imei)) {
			return "000000";
		}
		return imei;
	}
	
	/**
	 * 判断SD卡是否正常挂载
	 * @return
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取手机网络类型
	 * @param context
	 * @return 0: 无网络,1: wifi ,2:cmwap ,3:cmnet
	 */
	public static int getNetworkType(Context context) {
		// Wi-Fi is checked before mobile, so only mobile connections consult getProxyType. Any
		// other connection type also reports NET_NONE (0).
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		if (networkinfo == null) {
			return NET_NONE;
		}
		if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return NET_WIFI;
		}
		if (networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			// Compared with PROXY_CMWAP (1). The other results of getProxyType (2, 3 or 4) all map
			// to NET_MOBILE here.
			if (getProxyType(context) == PROXY_CMWAP) {
				// cmwap网络
				return NET_MOBILE_WAP;
			} else {
				// cmnet网络
				return NET_MOBILE;
			}
		}
		return NET_NONE;
	}

	/**
	 * 获取手机运营商名称
	 * @param context
	 * @return
	 */
	public static String getOperatorName(Context context) {
		TelephonyManager teleManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = teleManager.getNetworkOperatorName();
		if (operator == null) {
			return "";
		}
		return operator;
	}

	/**
	 * 获取软件版本号
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context) {
		int verCode = 0;
		try {
			// Falls back to 0 when the package info can't be read; getVersionName falls back to an
			// empty string in the same way.
			verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return verCode;
	}
	
	/**
	 * 获取软件版本名称
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		String vername = "";
		 try {
			 vername = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vername;
	}

	/**
	 * 获取网络类型
	 * @param context
	 * @return
	 */
	public static int getProxyType(Context context) {
		// Results use their own number space, separate from the NET_ constants: 1 is the cmwap
		// proxy, 2 is other, 3 is Wi-Fi, and 4 means no manager or no active network.
		int networkType = 0;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return NETWORK_UNKNOWN;
		}

		NetworkInfo ni = cm.getActiveNetworkInfo(); // 没有网络连接时为null
		if (ni == null) {
			return NETWORK_UNKNOWN;
		}
		// Wi-Fi is detected by the type name string "WIFI", not by the type constant.
		if (ni.getTypeName().equals("WIFI")) {
			networkType = NETWORK_WIFI; // WIFI
		} else {
			// Non-Wi-Fi connections query the preferred APN row. Only apn cmwap with port "80" and
			// a matching proxy returns PROXY_CMWAP. No row, a null field or any other values fall
			// through to PROXY_OTHER.
			PREFER_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
			Cursor cursor = context.getContentResolver().query(PREFER_APN_URI, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				final String proxy = cursor.getString(cursor.getColumnIndex("proxy"));
				final String port = cursor.getString(cursor.getColumnIndex("port"));
				final String apn = cursor.getString(cursor.getColumnIndex("apn"));

				if (proxy != null && port != null && apn != null) {
					if (apn.equals("cmwap") && port.equals("80")) {
						// The proxy address is accepted both with and without zero-padded octets.
						if (proxy.equals("10.0.0.172") || proxy.equals("010.000.000.172")) {
							return PROXY_CMWAP;
						}
					}
				}
			}
			networkType = PROXY_OTHER;
		}
		return networkType;
	}
}
