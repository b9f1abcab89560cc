/*
 * Creates one manager lazily under the class lock, and one AppSettings with it, so every caller of
 * getSettings shares the same object.
 */
package comm.base.config;

/**
 * 持有进程内唯一的AppSettings
 */
public final class AppSettingsManager {
	private static AppSettingsManager instance = null;
	private final AppSettings settings = new AppSettings();

	public static synchronized AppSettingsManager getInstance() {
		if (instance == null) {
			instance = new AppSettingsManager();
		}
		return instance;
	}

	public final AppSettings getSettings() {
		return settings;
	}
}
