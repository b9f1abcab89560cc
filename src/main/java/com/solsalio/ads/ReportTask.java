/*
 * Builds a JSON report about one or more ad items and an action, then posts it from a worker
 * thread to each report URL in turn until one answers. Every constructor except the String one
 * builds the payload eagerly on the calling thread through buildPayload, and run only sends it,
 * discarding the result code. buildPayload also writes the action into every AdItem passed, so
 * reported items keep the last reported action.
 */
package com.solsalio.ads;

import android.content.Context;

import com.solsalio.Public.AdUtil;
import com.solsalio.Public.AppConfig;
import com.solsalio.Public.DensityUtil;
import com.solsalio.Public.DrawableCache;
import com.solsalio.Public.Log2;
import com.solsalio.model.AdItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends statistic report to the server.
 * 
 */
public final class ReportTask extends Thread {

	private String payload;

	/**
	 * Wraps the single item in a list; with a list of one, action_index takes the actionIndex
	 * argument.
	 */
	public ReportTask(int action, Context context, AdItem promoter,
			int adType, int pageLevel, int actionIndex, int adPosition) {

		ArrayList<AdItem> promoters = new ArrayList<AdItem>();
		promoters.add(promoter);
		payload = buildPayload(context, action, actionIndex, pageLevel,
				adType, promoters, adPosition);
	}

	public ReportTask(int action, Context context, List<AdItem> promoters,
			int adType, int pageLevel, int actionIndex, int adPosition) {
		payload = buildPayload(context, action, actionIndex, pageLevel,
				adType, promoters, adPosition);
	}
	
	/**
	 * Fixed report: action 3, action index 0, page level 2, and position 0, so display_style is
	 * left out.
	 */
	public ReportTask(Context context, AdItem promoter, int adType) {
		ArrayList<AdItem> promoters = new ArrayList<AdItem>();
		promoters.add(promoter);
		payload = buildPayload(context, 3, 0, 2, adType, promoters, 0);
	}
	
	/**
	 * Fixed report with action 0 and index 0; with several items each action_index is its list
	 * position.
	 */
	public ReportTask(Context context, List<AdItem> promoters, int adType, int pageLevel) {
		payload = buildPayload(context, 0, 0, pageLevel, adType, promoters, 0);
		Log2.info("tester", "tester " + payload);
	}
	
	/**
	 * Sends a payload built elsewhere unchanged.
	 */
	public ReportTask(String payload) {
		this.payload = payload;
	}

	// 发送统计
	private static int sendReport(String payload) {
		int tries = AppConfig.REPORT_URLS.length;
		String result = null;
		for (int i = 0; i < tries; i++) {
			Log2.debug(AppConfig.TAG, "report to " + AppConfig.REPORT_URLS[i]
					+ ": " + payload);
			result = DrawableCache.post(payload, AppConfig.REPORT_URLS[i]);
			Log2.debug(AppConfig.TAG, "report result:" + result);
			if (result != null) {
				break;
			}
		}
		if (result == null) {
			return -1;
		}
		int code = 0;
		try {
			JSONObject resp = new JSONObject(result);
			String success = resp.getString("success");
			if ("ok".equals(success)) {
				code = 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			code = -2;
		}
		return code;
	}
	
	/**
	 * Formats with the device's default time zone and locale.
	 */
	public static String timestamp() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * Builds the JSON body of a report.
	 * 
	 * @param index
	 *            action index used when a single promoter is reported
	 * @param promoters
	 *            本次上报的广告列表
	 */
	public static String buildPayload(Context context, int action, int index,
			int pageLevel, int adType, List<AdItem> promoters, int adPosition) {

		JSONObject payload = new JSONObject();

		try {
			payload.put("page_level", pageLevel);
			payload.put("promotion_type", adType);
			payload.put("channel", AdUtil.getChannel(context));
			payload.put("protocol_version", AppConfig.protocolVersion);
			payload.put("sdk_version", AppConfig.sdkVersion);
			
			// A position of 0 means no display_style key is written.
			if(0 != adPosition) payload.put("display_style", adPosition);
			payload.put("sid", AppConfig.sid);
			payload.put("device_id", DensityUtil.getDeviceId(context));
			payload.put("publisher", DensityUtil.getPublisher(context));
			
			String timestamp = timestamp(); // yyyy-MM-dd HH:mm:ss
			// The single space in the timestamp pattern separates the date part from the time
			// part.
			String date = timestamp.split(" ")[0];
			String time = timestamp.split(" ")[1];
			payload.put("date", date);
			payload.put("time", time);
			
			Calendar cal = Calendar.getInstance();
			if(null != cal) {
				TimeZone tz = cal.getTimeZone();
				if(null != tz) {
					// Raw offset in milliseconds becomes whole hours, truncated and without
					// daylight saving; for example 19800000 ms gives 5.
					payload.put("timezone", tz.getRawOffset() / 3600 / 1000);
				}
				else {
					payload.put("timezone", 8);
				}
			}
			else {
				payload.put("timezone", 8);
			}
			
			JSONArray promotersArr = new JSONArray();
			// A null list throws inside the try, so the payload is returned without a promoters
			// key.
			int size = promoters.size();
			for (int i = 0; i < size; i++) {
				AdItem promoter = promoters.get(i);
				JSONObject obj = new JSONObject();
				obj.put("promoter", promoter.promoter);
				obj.put("category", promoter.category);
				obj.put("landing_type", promoter.landingType);
				promoter.action = action;
				obj.put("action", promoter.action);
				obj.put("bid", promoter.bid);
				// For three items action_index is 0, 1 and 2; a single item uses the index
				// argument instead.
				if (size > 1) {
					obj.put("action_index", i);
				} else
					obj.put("action_index", index);
					// Runs for every item, after the if/else.
					promotersArr.put(obj);
			}
			payload.put("promoters", promotersArr);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return payload.toString();
	}

	/**
	 * Exceptions are caught so the thread ends quietly.
	 */
	public void run() {
		try {
			sendReport(payload);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
