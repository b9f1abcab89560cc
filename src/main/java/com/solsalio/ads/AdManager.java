/*
 * Builds the JSON body of an ad request from app, device, locale, network and paging data, and
 * turns the server's reply into AdItem objects while copying its settings into static AppConfig
 * fields and a preload preference. load is the entry point: it stores the context and preferences
 * key the other methods read, so it must run first. It then reports no ads or eight built-in ads,
 * or starts a PreloadThread with this manager. sortPromoters and removeInstalled reorder and prune
 * such a list in place.
 */
package com.solsalio.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import com.solsalio.Public.AppConfig;
import com.solsalio.Public.DensityUtil;
import com.solsalio.Public.DrawableCache;
import com.solsalio.Public.Log2;
import com.solsalio.model.AdItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告管理器，负责和服务器通讯。
 * 
 */
public final class AdManager {
    /** 广告类型. */
    private int adType = 1;

    /** 请求广告数量. */
    public int requestCount = 0;

    /** 是否需要在描述中附上广告位置. */
    private int requireDesc = 1;
    /** 广告匹配的关键字. */
    private String keywords = "";
    /** 分页加载的下一页标记. */
    public boolean more = false;
    /** 分页索引. */
    public int pageIndex = -1;

    /**
     * Extra listener told the same result as the caller in the English-OS and local-ads branches
     * of load, only when not null.
     */
    private AdCallback callback = null;
    
    /**
     * Assigned in load; buildRequestBody, parseResponse, removeInstalled and buildDefaultPromoters
     * all read it, so they need load to have run first.
     */
    public Context context;
    
    /**
     * Name of the SharedPreferences file holding PRELOAD, set by load from keywords and adType:
     * keywords "game" with adType 1 give "EXCHANGE_PRELOAD_ADS_game_1".
     */
    String preloadPrefsKey;
    
    /**
     * 解析服务器返回的广告Json数据.
     * 
     * @param result
     *            广告数据的Json表示
     * @return 广告列表
     */
    final ArrayList parseResponse(final JSONObject result) {
        // 承载结果的ArrayList
        ArrayList adList = new ArrayList();

        // 结果为空
        if (result == null) {
            // A null reply yields an empty list and leaves AppConfig and the preference untouched.
            Log2.warn(AppConfig.TAG, "failed requesting");
        } else {
            // The settings below are read whatever the status; a JSONException keeps the ads
            // already added but skips every later setting.
            try {
                // 服务器返回正确结果
                if ("1".equals(result.getString("status"))) {
                    // 获取广告Json数组
                    JSONArray items = result.getJSONArray("promoters");

                    // 遍历广告Json数组
                    for (int i = 0; i < items.length(); i++) {
                        // 从Json解析广告对象
                        AdItem item = AdItem.fromJson((JSONObject) items.get(i));

                        // 将广告对象加入列表中
                        adList.add(item);
                    }
                } else {
                    // 服务器返回错误
                    Log2.warn(AppConfig.TAG, "failed requesting");
                }

                // 设置系统变量
                if (result.has("filter")) {
                    // 是否启用服务器过滤器
                    AppConfig.filter = result.getString("filter").equals("1");
                }
                // Any value other than "1" turns showSize off; a missing key leaves it unchanged.
                if (result.has("show_size")) {
                    // 下载前，弹出下载框是否显示大小信息
                    String show = result.getString("show_size");
                    if (show != null) {
                        if ("1".equals(show)) {
                            AppConfig.showSize = true;
                        } else {
                            AppConfig.showSize = false;
                        }
                    }
                }
                if (result.has("sid")) {
                    // 分页请求标识
                    AppConfig.sid = result.getString("sid");
                }
                // The reply gives seconds and AppConfig keeps milliseconds: 30 becomes 30000.
                if (result.has("interval")) {
                    // 广告间隔时间
                    AppConfig.interval = result.getInt("interval") * 1000;
                }
                // Saved under PRELOAD in the file named by preloadPrefsKey, which load reads on
                // its next call; commit writes it before returning.
                if (result.has("preload")) {
                    // 是否开启预加载
                	SharedPreferences pref = context.getSharedPreferences(preloadPrefsKey, Context.MODE_PRIVATE);
                	SharedPreferences.Editor editor = pref.edit();
                	editor.putInt("PRELOAD", result.getInt("preload"));
                	editor.commit();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //返回解析的广告列表
        return adList;
    }

    /**
     * 生成请求广告的参数.
     * 
     * @return 请求参数的Json对象
     */
    final JSONObject buildRequestBody() {
        // input表示广告请求参数对象
        JSONObject input = new JSONObject();

        // An exception anywhere below stops adding fields, and the body built so far is still
        // returned.
        try {
            // 广告来源
            input.put("source", "exchange");

            // SDK版本
            input.put("sdk_version", AppConfig.sdkVersion);

            // 请求协议版本
            input.put("protocol_version", AppConfig.protocolVersion);
            
            // 应用标识
            input.put("app_key", DensityUtil.getAppKey(context));
            //设备编号
            input.put("device_id", DensityUtil.getDeviceId(context));
            
            // 设备型号 和手机SDK版本无关
            input.put("device_model", Build.MODEL);
            
            
            // 应用程序版本
            input.put("app_version", DensityUtil.getAppVersion(context));
           

            // 操作系统
            input.put("os", "android");
            /**
             * 本地化信息
             */
            final Configuration config = new Configuration(context.getResources().getConfiguration());
            // Locale comes from the app's configuration, font scale from system settings; when
            // missing, the literal string "null" is sent.
            Settings.System.getConfiguration(context.getContentResolver(),
                    config);
            if (config.locale !=null){
            	input.put("locale", config.locale.getDisplayName());
            }else{
            	input.put("locale", "null");
            }
            
            // 时区
            Calendar calendar = Calendar.getInstance();
            
			// Sends the raw offset in whole hours, ignoring daylight time and truncating: 19800000
			// ms gives 5; without a calendar or zone it sends 8.
			if (calendar != null) {
				TimeZone tz = calendar.getTimeZone();
				if (tz != null) {
					int ms = tz.getRawOffset();
					input.put("timezone", ms / (60 * 60 * 1000));
				} else {
					input.put("timezone", 8);
				}
			} else {
				input.put("timezone", 8);
			}

            // 分辨率
            input.put("resolution", DensityUtil.getResolution(context));

            // 尝试获取网络访问方式，如果失败，输出unknown
            try {
                // The second entry is read only for "2G/3G"; a null or short array, or any failure
                // in getAccessInfo, leaves access set to "Unknown".
                String[] access = DensityUtil.getAccessInfo(context);
                input.put("access", access[0]);

                // 如果当前为2G3G，获取具体类型
                if ("2G/3G".equals(access[0])) {
                    input.put("access_subtype", access[1]);
                }
            } catch (Exception e) {
                input.put("access", "Unknown");
            }

            // 运营商名称
            input.put("carrier", DensityUtil.getCarrier(context));

            // 所在经纬度
            double[] location = DensityUtil.getLocation(context);
            input.put("lat", String.valueOf(location[0]));
            input.put("lng", String.valueOf(location[1]));

            // CPU信息
            input.put("cpu", DensityUtil.getCpuInfo());

            // 当前时间
            input.put("time", new Date().toString());

            // 如果关键字不为空，则加入关键字的请求参数中
            if (keywords != null && !"".equals(keywords)) {
                input.put("keywords", keywords);
            }

            // 如果广告类型不为默认值，则加入广告类型的请求参数
            if (adType != 1) {
                // Only a non-default adType is sent, under the key autofill.
                input.put("autofill", adType);
            }

            // 如果require_desc不为默认值，则加入请求参数
            if (requireDesc != 1) {
                input.put("require_desc", requireDesc);
            }
            
            // 如果存在sid表示是加载更多请求
            if (AppConfig.sid != null && !"".equals(AppConfig.sid)
                    && pageIndex > 1) {
                // 用服务器前次回传的sid作为参数加入到请求中
                input.put("sid", AppConfig.sid);
                // The stored sid is attached only when pageIndex is above 1, so with the default
                // -1 or on page 1 none is sent.
                Log2.debug(AppConfig.TAG, "sid = " + AppConfig.sid
                        + "\tpage_index = " + pageIndex);
            }

            // 是否为加载更多请求
            if (more) {
                input.put("more", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log2.error(AppConfig.TAG, "ERROR GET INPUT.");
        }

        return input;
    }

    /**
     * 按出价从高到低排列广告, 出价相同的保持原来的顺序.
     */
    static void sortPromoters(AdManager manager, List list) {
        // Comparing b with a gives descending order: bids 2.0, 5.0, 3.0 come out 5.0, 3.0, 2.0;
        // every element must be an AdItem.
        Collections.sort(list, new Comparator() {
            public int compare(Object a, Object b) {
                return Double.compare(((AdItem) b).bid, ((AdItem) a).bid);
            }
        });
    }

    /**
     * 从列表中移除已安装的应用广告，并为移除的广告启动处理线程.
     * @param manager 广告管理器
     * @param list 广告列表
     */
    static void removeInstalled(AdManager manager, List list) {
        if (list != null) {
            List removed = new ArrayList();
            // Walking from the end means remove(i) shifts only entries already checked, so none is
            // skipped.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (DensityUtil.isAppInstalled(((AdItem) list.get(i)).packageName, manager.context)) {
                    Log2.info(AppConfig.TAG,
                            "Installed: " + ((AdItem) list.get(i)).title + ". Remove from the list.");
                    removed.add(list.remove(i));
                }
            }
            if (removed.size() > 0) {
                // One ReportTask thread covers the whole batch, started only when at least one app
                // was found installed.
                new ReportTask(-1, manager.context, removed, -1, -1, -1, -1).start();
            }
        }
    }
    
	/**
	 * 构造默认广告列表.
	 * @return 默认广告列表
	 */
	private List buildDefaultPromoters() {
		// Needs at least eight entries in each of the titles, descriptions, iconUrls and clickUrls
		// arrays of AppConfig, or an index exception is thrown.
		List items;
		
		//承载广告对象
		items = new ArrayList();
		
		//分别添加8个广告对象
        items.add(new AdItem(AppConfig.titles[0], 
                AppConfig.descriptions[0], AppConfig.iconUrls[0], "1.1", AppConfig.clickUrls[0]));
        items.add(new AdItem(AppConfig.titles[1], 
                AppConfig.descriptions[1], AppConfig.iconUrls[1], "1.1", AppConfig.clickUrls[1]));
        items.add(new AdItem(AppConfig.titles[2], 
                AppConfig.descriptions[2], AppConfig.iconUrls[2], "1.1", AppConfig.clickUrls[2]));
        items.add(new AdItem(AppConfig.titles[3], 
                AppConfig.descriptions[3], AppConfig.iconUrls[3], "1.1", AppConfig.clickUrls[3]));
        items.add(new AdItem(AppConfig.titles[4], 
                AppConfig.descriptions[4], AppConfig.iconUrls[4], "1.1", AppConfig.clickUrls[4]));
        items.add(new AdItem(AppConfig.titles[5], 
                AppConfig.descriptions[5], AppConfig.iconUrls[5], "1.1", AppConfig.clickUrls[5]));
        items.add(new AdItem(AppConfig.titles[6], 
                AppConfig.descriptions[6], AppConfig.iconUrls[6], "1.1", AppConfig.clickUrls[6]));
        items.add(new AdItem(AppConfig.titles[7], 
                AppConfig.descriptions[7], AppConfig.iconUrls[7], "1.1", AppConfig.clickUrls[7]));
        
        ((AdItem) items.get(1)).displayType = 1;
        ((AdItem) items.get(1)).iconUrl = "http://market.example/img/down.gif";
		// Only index 1 gets displayType 1 and a fixed icon URL; if loading that icon throws, the
		// trace is printed and the item stays with its icon unchanged.
		try {
			((AdItem) items.get(1)).icon = DrawableCache.loadIcon(context, ((AdItem) items.get(1)).iconUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return items;
	}
    
    /**
     * Status 0 with a null list means ads are hidden; status 1 with the built-in list means local
     * ads; other paths are left to PreloadThread.
     */
    public final void load(Context context, AdCallback callback) {
    	// Built first so parseResponse saves the preload flag in the same file this call reads
    	// below.
    	preloadPrefsKey = "EXCHANGE_PRELOAD_ADS_" + keywords + "_" + adType;
    	
    	this.context = context;
        
    	//如果指定了隐藏英文设备上广告
        if (AppConfig.hideOnEnglish && !DensityUtil.isChineseOs(this.context)) {
        	// When hideOnEnglish is set and isChineseOs returns false, no request is made.
        	Log2.warn(AppConfig.TAG, "English os can not show ads");
        	callback.onAdsLoaded(0, null);
    		if (this.callback != null) {
    			this.callback.onAdsLoaded(0, null);
    		}    
        //如果指定了使用本地构造广告
        } else if (AppConfig.useLocalAds) {
        	// Each call builds a fresh list of eight items, so the two callbacks never share one
        	// list.
        	callback.onAdsLoaded(1, buildDefaultPromoters());
    		if (this.callback != null) {
    			this.callback.onAdsLoaded(1, buildDefaultPromoters());
    		}    
        } else {
        	// PRELOAD defaults to 1 when no earlier reply stored it, so a first page starts in
        	// preload mode.
        	SharedPreferences pref = this.context.getSharedPreferences(preloadPrefsKey, Context.MODE_PRIVATE);
        	// 预加载, 加载完成后调用回调
			int isPreload = pref.getInt("PRELOAD", 1);
			// With preloading on (the default) the first page's callback is wrapped and the thread
			// runs in mode 1; a next page, or preloading off, runs mode 0 with the caller's callback.
			if (isPreload == 1 && !more) {
				new PreloadThread(this, new PreloadCallback(this, callback), 1).start();
			} else {
				new PreloadThread(this, callback, 0).start();
			}
        }
    }
}
