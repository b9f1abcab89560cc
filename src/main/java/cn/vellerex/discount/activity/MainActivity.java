/*
 * Shows a welcome screen with an animated logo and stores the pixel size of one drawable in the
 * shared MainApplication. It then runs a StartupTask against the install URL if an SD card is
 * mounted, or shows an SD card dialog if not, and starts LinkphoneService in either case. The
 * static helpers take the activity and work on its fields: isFirstLaunch reads and writes the
 * "SevenSaves" preferences, and fillDeviceParams rebuilds the params map from device and
 * application values. fillDeviceParams reads application, so it needs onCreate to have run first.
 */
package cn.vellerex.discount.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.vellerex.discount.R;
import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.service.LinkphoneService;
import cn.vellerex.discount.util.ApiUrls;
import cn.vellerex.discount.util.DiscountUtils;

import comm.base.utils.Constants;
import comm.base.utils.DeviceInfo;

import java.util.HashMap;

/**
 * 应用第一页进入画面
 */
public class MainActivity extends Activity {

    private ImageView logoView;

    private FrameLayout container;

    private int counter = 0;

    private String TAG = "MainActivity";

    /**
     * Stays null until isFirstLaunch assigns it from getSharedPreferences.
     */
    SharedPreferences prefs = null;
    MainApplication application;
    /**
     * Raw map of request parameters, refilled from scratch by fillDeviceParams.
     */
    HashMap params = new HashMap();

    //判断是否首次启动，有网络时写入启动标记
    static boolean isFirstLaunch(MainActivity activity) {
        // Returns true until "FKEY" holds Constants.STATE_ON. The flag is written only when
        // the key is absent and a network is up. Launches without a network keep reporting a first
        // launch, and the launch that writes the flag still returns true.
        boolean firstLaunch = true;
        activity.prefs = activity.getSharedPreferences("SevenSaves", MODE_PRIVATE);
        if (activity.prefs != null) {
            if (activity.prefs.contains("FKEY")) {
                // The key is known to exist here, so the stored string is what gets compared. A
                // stored value other than Constants.STATE_ON leaves firstLaunch true.
                String value = activity.prefs.getString("FKEY", "9");
                if (Constants.STATE_ON.equals(value)) {
                    firstLaunch = false;
                }
            } else if (DeviceInfo.isNetworkAvailable(activity)) {
                SharedPreferences.Editor editor = activity.prefs.edit();
                editor.putString("FKEY", Constants.STATE_ON);
                // commit writes synchronously, so the flag is on disk before the method returns.
                editor.commit();
            }
        }
        return firstLaunch;
    }

    //收集设备信息作为请求参数
    static void fillDeviceParams(MainActivity activity) {
        // Cleared first so that each call yields exactly the keys below, with no entries left from
        // an earlier fill.
        activity.params.clear();
        activity.params.put("PRODUCTTYPE", "6");
        activity.params.put("FIRST_SDK_VERSION", DeviceInfo.getOsVersion());
        activity.params.put("FIRST_SCREEN_SIZE", DeviceInfo.getScreenResolution(activity));
        activity.params.put("FIRST_IMEI", DeviceInfo.getImei(activity));
        activity.params.put("FIRST_MOBILE_NAME", DeviceInfo.getOperatorName(activity));
        activity.params.put("FIRST_MOBILE_NUM", DeviceInfo.getPhoneNumber(activity));
        activity.params.put("FIRST_MOBILE_TYPE", DeviceInfo.getModel());
        activity.params.put("KEY_POSITION", DiscountUtils.keyPosition);
        activity.params.put("EVERY_NET_TYPE", String.valueOf(DeviceInfo.getNetworkType(activity)));
        // application is assigned in onCreate, so calling this before onCreate has run throws a
        // NullPointerException here.
        activity.params.put("CITY", activity.application.getCityId());
        activity.params.put("VERSIONNUM", String.valueOf(DeviceInfo.getVersionCode(activity)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);

        //向全局类
        DiscountUtils.context = this;
        container = (FrameLayout) findViewById(R.id.customLayout);
        // The whole welcome container reacts to taps through MainDownloadClickListener, which is
        // given this activity.
        container.setOnClickListener(new MainDownloadClickListener(this));

        // Must come before the bitmap lines below, which write the image size into this object.
        application = (MainApplication) this.getApplication();

        //保存图片大小
        Bitmap bm = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.registsucess);
        application.setImageWidth(bm.getWidth());
        application.setImageHeight(bm.getHeight());

        logoView = (ImageView) findViewById(R.id.xh_main_logo);
        logoView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.progress));


        // The mount state is queried again in the else-if. If it changes between the two calls,
        // neither branch runs.
        if (DeviceInfo.isSdCardMounted()) {
            StartupTask startupTask = new StartupTask(MainActivity.this);
            // StartupTask gets the activity and takes the install URL as its one argument.
            startupTask.execute(new String[] { ApiUrls.installUrl });
        } else if (!DeviceInfo.isSdCardMounted()) {
            DeviceInfo.showDialog(this,
                    getString(R.string.sd_card_dialog_title),
                    getString(R.string.wrong_sd_card_message),
                    getString(R.string.impossible_ok_button),
                    getString(R.string.impossible_cancel_button));
        }
        //启动Service
        startService(new Intent(MainActivity.this, LinkphoneService.class));
    }
}
