package com.solsalio.ads;

/**
 * Callback for the end of a RotationTimer wait; RotationTimer keeps it in its public listener field.
 */
public interface TimeoutListener {
 
    /**
     * 超时事件如果返回广告，则要进行界面处理的方法.
     */
    void onTimeout();
}
