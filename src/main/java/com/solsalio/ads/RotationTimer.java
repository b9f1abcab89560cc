/*
 * Waits AppConfig.interval milliseconds on its own thread, forced to 3000 in debug mode, then
 * sends empty message 0 to a TimeoutHandler given this timer.
 */
package com.solsalio.ads;

import android.os.Handler;

import com.solsalio.Public.AppConfig;

public final class RotationTimer extends Thread {
    public RotationTimer(final TimeoutListener listener) { //注册超时监听器
        this.listener = listener;
    }

    public TimeoutListener listener; //对TimeoutListener的引用

    /** 间隔时间到达后接收消息的Handler. */
    private Handler handler = new TimeoutHandler(this);

    @Override
    public final void run() {
        try {
            if (AppConfig.debug) {
                // 如果时调试模式，间隔时间赋为3秒
                AppConfig.interval = 3000;
            }

            // 休眠设定的间隔时间
            sleep(AppConfig.interval);
            // Reached only if the sleep was not interrupted; an interrupt prints the trace and
            // sends nothing.
            handler.sendEmptyMessage(0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
