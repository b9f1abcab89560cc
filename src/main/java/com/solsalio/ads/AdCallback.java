package com.solsalio.ads;

import java.util.List;

/**
 * 收集广告的回调接口，项目应提供广告到达后的回调函数.
 * 
 */
public interface AdCallback {

    /**
     * 广告接收完成
     * @param status 广告接收结果
     * @param list 广告列表
     * */
    void onAdsLoaded(int status, List list);
}
