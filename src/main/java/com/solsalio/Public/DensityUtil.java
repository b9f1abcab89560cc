/*
 * Static helpers that read the screen, locale, device identity, network, location, CPU and
 * installed apps, and keep the last preload time in shared preferences. Several lookups that can
 * fail catch the exception, log a warning through Log2 and fall back to an empty string, a default
 * value or false. Callers of those lookups then get a usable value instead of an exception.
 */
package com.solsalio.Public;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Date;
import java.util.Locale;

/**
 * 屏幕, 单位换算, 设备和应用信息.
 * 
 */
public final class DensityUtil {
	private static final String PREFS = "EXCHANGE_PRELOAD_TIME";

	public static boolean isPortrait(Context context) {
		// Any orientation that is not landscape, including undefined or square, counts as
		// portrait.
		return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
	}

	public static boolean isLargeScreen(Context context) {
		// The mask keeps only the size bits. The size constants rise from small to extra large, so
		// both LARGE and XLARGE pass.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isChineseOs(Context context) {
		// Checks the language of the JVM default locale, so zh_CN and zh_TW both count.
		return "zh".equals(Locale.getDefault().getLanguage());
	}

	public static int dipToPx(int dip, Context context) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 5dp at density 1.5 is 7.5,
		// plus 0.5 is 8.0, which gives 8.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 应用清单中 meta-data 的值, 没有时为空串. */
	static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Both the meta-data bundle and the key can be absent. A value of any type is turned
			// into text with String.valueOf.
			if (info.metaData != null && info.metaData.get(key) != null) {
				return String.valueOf(info.metaData.get(key));
			}
		} catch (Exception e) {
			Log2.warn(AppConfig.TAG, "no meta-data " + key);
		}
		return "";
	}

	public static String getAppKey(Context context) {
		return getMetaData(context, "EXCHANGE_APP_KEY");
	}

	public static String getPublisher(Context context) {
		return getMetaData(context, "EXCHANGE_PUBLISHER");
	}

	public static String getDeviceId(Context context) {
		String id = null;
		try {
			// A missing phone-state permission or telephony service throws here. The exception is
			// caught, and the Android ID is tried next.
			id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			Log2.warn(AppConfig.TAG, "no device id");
		}
		if (id == null) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// A null from both sources becomes an empty string, so the result is never null.
		return id == null ? "" : id;
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	public static String getCarrier(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A null service or a null operator name yields an empty string.
		return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
	}

	/** {接入方式 "WIFI"/"2G/3G"/"Unknown", 移动网络的具体类型}. */
	public static String[] getAccessInfo(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info == null) {
			return new String[] { "Unknown", "" };
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return new String[] { "WIFI", "" };
		}
		// Any network other than Wi-Fi, ethernet included, is reported as 2G/3G together with its
		// subtype name, such as EDGE or UMTS.
		return new String[] { "2G/3G", info.getSubtypeName() };
	}

	/** {纬度, 经度}, 没有位置时为 {0, 0}. */
	public static double[] getLocation(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// GPS is tried before network, and the first non-null last-known fix is returned. A
		// provider that throws, for example for lack of permission, is skipped.
		String[] providers = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		for (String provider : providers) {
			try {
				Location location = lm.getLastKnownLocation(provider);
				if (location != null) {
					return new double[] { location.getLatitude(), location.getLongitude() };
				}
			} catch (Exception e) {
				Log2.warn(AppConfig.TAG, "no location from " + provider);
			}
		}
		return new double[] { 0, 0 };
	}

	public static String getCpuInfo() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// The first line starting with Processor or model name wins. Its text after
					// the first colon is returned, trimmed, so "model name : X" gives "X".
					if (line.startsWith("Processor") || line.startsWith("model name")) {
						return line.substring(line.indexOf(':') + 1).trim();
					}
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			Log2.warn(AppConfig.TAG, "no cpu info");
		}
		// This is reached when no line matches or reading fails, and the ABI from Build is
		// returned.
		return Build.CPU_ABI;
	}

	public static boolean isAppInstalled(String packageName, Context context) {
		// Null or empty names count as not installed, and the package manager is not asked.
		if (packageName == null || packageName.length() == 0) return false;
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void savePreloadTime(Context context, Date time) {
		// Stores milliseconds since the epoch under the key TIME. commit writes synchronously
		// before returning.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong("TIME", time.getTime()).commit();
	}

	/** 上次预加载的时间, 从未预加载时为 1970-01-01. */
	public static Date getPreloadTime(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// A missing key reads as 0, so a time that was never saved comes back as the epoch.
		return new Date(pref.getLong("TIME", 0));
	}
}
