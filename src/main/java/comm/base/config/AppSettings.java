/*
 * Keeps one process-wide setting, whether the network is available, which starts as true until a
 * caller sets it.
 */
package comm.base.config;

/**
 * 应用运行设置：当前网络是否可用
 */
public final class AppSettings {
	private boolean networkAvailable = true;

	public final void setNetworkAvailable(boolean available) {
		networkAvailable = available;
	}
}
