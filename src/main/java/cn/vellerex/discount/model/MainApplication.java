/*
 * Keeps process-wide state: paging position and count, one-way flags, image size, feedback count,
 * region, the chosen city and one shared HttpClient. onCreate reads the city id through
 * DiscountUtils.persistValue and builds the client. setCityId writes changes back through the same
 * helper and key. Services such as DownloadService cast getApplication() to this class to reach
 * this state.
 */
package cn.vellerex.discount.model;

import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;
import comm.base.utils.CommApplication;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * 自定义App;
 *
 */
public class MainApplication extends CommApplication {
    
    private int pageIndex;
    private int pageCount;
    
    /**
     * loaded, finished and firstRun are one-way latches: their mark methods set them and nothing
     * in this class clears them. ready starts true, and clearReady can only turn it off.
     */
    private boolean loaded = false;
    private boolean finished = false;
    private boolean markedFinished = true;
    private boolean ready = true;
    
    private int retryCount = 0;
    /** 当前城市（用户选择的地点id），保存在偏好SevenSaves的PLACEHOTCITY下 */
    private String cityId = "";
    private int imageWidth;
    private int imageHeight;
    private int feedbackCount = 0;
    private boolean beijing = true;
    private String tag = "";
    
    public HttpClient httpClient = null;
    
    private boolean firstRun = true;
    
    /**
     * Builds a client on a ThreadSafeClientConnManager, so the single shared instance can serve
     * several threads at once.
     */
    private static DefaultHttpClient createHttpClient() {
        BasicHttpParams httpParams = new BasicHttpParams();
        // Stale-connection checks are off, so a pooled connection the server has closed is not
        // probed before it is reused.
        HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
        // 设置连接超时和 Socket 超时
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        // Both limits are 10000 ms: 10 s to connect, and 10 s of silence on a read before it
        // fails.
        HttpConnectionParams.setSoTimeout(httpParams, 10000);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        
        // 设置访问协议
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Only the plain http scheme on port 80 is registered, so this client has no socket
        // factory for https URLs.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // HttpClient 的线程安全管理器
        ThreadSafeClientConnManager httpClientConnManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        return new DefaultHttpClient(httpClientConnManager, httpParams);
    }
    
    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
    
    public final void setCityId(String cityId) {
        this.cityId = cityId;
        // Persists the id under placeHotCityKey so that onCreate can restore it on the next start.
        DiscountUtils.persistValue(AppConstants.placeHotCityKey, cityId, this);
    }
    
    public final void setImageWidth(int width) {
        this.imageWidth = width;
    }
    
    public final void setImageHeight(int height) {
        this.imageHeight = height;
    }
    
    public final int getImageWidth() {
        return imageWidth;
    }
    
    public final int getImageHeight() {
        return imageHeight;
    }
    
    /** 服务器上已有回复的反馈条数 */
    public final void setFeedbackCount(int count) {
        this.feedbackCount = count;
    }
    
    public final int getFeedbackCount() {
        return feedbackCount;
    }
    
    /** 地区：北京版或秦皇岛版 */
    public final boolean isBeijing() {
        return beijing;
    }
    
    public final void setBeijing(boolean beijing) {
        this.beijing = beijing;
    }
    
    public final boolean isReady() {
        return ready;
    }
    
    public final void clearReady() {
        this.ready = false;
    }
    
    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
    
    public final void setTag(String tag) {
        this.tag = tag;
    }
    
    public final int getPageIndex() {
        return pageIndex;
    }
    
    public final boolean isFinished() {
        return finished;
    }
    
    public final void markFinished() {
        this.finished = true;
    }
    
    public final int getPageCount() {
        return pageCount;
    }
    
    public final String getCityId() {
        return cityId;
    }
    
    /**
     * Creates the client on demand when the field is null, although onCreate normally builds it
     * first.
     */
    public final HttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = createHttpClient();
        }
        return httpClient;
    }
    
    public final boolean isFirstRun() {
        return firstRun;
    }
    
    public final void markNotFirstRun() {
        this.firstRun = false;
    }
    
    public final boolean isLoaded() {
        return loaded;
    }
    
    public final void markLoaded() {
        this.loaded = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigns cityId from persistValue, called with the same key setCityId uses and an empty
        // string as the second argument.
        cityId = DiscountUtils.persistValue(AppConstants.placeHotCityKey, "", this);
        if (httpClient == null) {
            httpClient = createHttpClient();
        }
    }
}
