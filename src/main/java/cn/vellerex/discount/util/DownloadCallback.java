/*
 * Download callback contract: prepare, report an integer progress value, and signal updates.
 */
package cn.vellerex.discount.util;

/**
 * 下载回调
 *
 */
public interface DownloadCallback {
	
	public abstract void onPrepare();
	
	public abstract int getProgress();
	
	public abstract void onUpdate();
	

}
