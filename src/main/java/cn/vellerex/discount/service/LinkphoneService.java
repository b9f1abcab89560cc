/*
 * Polls for push messages every two hours and shows the newest one as a status-bar notification.
 * onCreate schedules a MessagePollTask on a daemon Timer. The task stores the server reply in
 * message and posts to the LinkphoneHandler, which copies it into the string fields here and calls
 * showNotification. onDestroy cancels the timer.
 */
package cn.vellerex.discount.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import cn.vellerex.discount.R;
import cn.vellerex.discount.activity.DiscountDetailItemsActivity;
import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.model2.ExchangeItem;
import cn.vellerex.discount.util.AppConstants;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时获取推送消息并显示通知
 *
 */
public class LinkphoneService extends Service {
    
    MainApplication application;
    
    private NotificationManager notificationManager;
    private Notification notification;
    private Timer timer;
    
    String messageId = "";
    String messageTitle = "";
    String placeId = "";
    String placeName = "";
    private String defaultDays = "7";
    
    String countId = "";
    String businessName = "";
    
    String flag = "";
    String position = "";
    String shopId = "";
    
    ExchangeItem message = null;
    HashMap params = new HashMap();
    
    Handler handler = new LinkphoneHandler(this);
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        this.application = (MainApplication) this.getApplication();
        
        TimerTask task = new MessagePollTask(this);
        timer = new Timer(true);
        // The first poll starts at once, and 1000 * 60 * 60 * 2 = 7200000 ms sets a two-hour
        // period between polls.
        timer.schedule(task, new Date(), 1000 * 60 * 60 * 2);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        
    }
    
    public final void showNotification() {
        String s = messageTitle;
        long when = System.currentTimeMillis();
        
        this.notification = new Notification(R.drawable.icon2, s, when);
        // 点击该通知后清除该通知
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        
        // 设置通知点击后将要启动的程序及参数
        Intent i = new Intent(this, DiscountDetailItemsActivity.class);
        i.putExtra(AppConstants.countIdColumn, countId);
        i.putExtra(AppConstants.countSpare1Column, shopId);
        i.putExtra("flag", flag);
        // position must hold an integer string, and an empty or non-numeric value throws
        // NumberFormatException before anything is posted.
        i.putExtra("position", Integer.parseInt(position));
        i.putExtra("businessName", businessName);
        
        // FLAG_UPDATE_CURRENT makes the pending intent carry this message's extras rather than an
        // earlier one's. With the fixed notification id 1, each new message replaces the previous
        // entry.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        
        notification.setLatestEventInfo(this, s.toString(), getString(R.string.click_to_view_notifications), contentIntent);
        
        // 添加声音效果
        notification.defaults = Notification.DEFAULT_SOUND;
        
        // 把该通知显示到notificationManager中
        notificationManager.notify(1, notification);
    }
}
