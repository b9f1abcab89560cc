/*
 * Application that, on create, installs CrashHandler as the default handler for uncaught
 * exceptions and loads settings from AppSettingsManager. It also holds app-wide status flags and
 * the user id.
 */
package comm.base.utils;

import android.app.Application;
import android.os.Environment;

import comm.base.config.AppSettings;
import comm.base.config.AppSettingsManager;

public class CommApplication extends Application {
	/**
	 * The two literals join with no separator, so the file sits in the storage root as
	 * "discounterrortxterror.log".
	 */
	public static final String ERROR_LOG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/discounterrortxt" + "error.log";
	private CrashHandler exceptionHandler; 
	
	private AppSettings settings = null;
	private int statusCode = 0;
	private boolean enabled = true;
	private String userId = "0";
	
	/* 状态信息 */
	public final boolean isEnabled() {
		return enabled;
	}
	
	public final void setEnabled(boolean value) {
		enabled = value;
	}
	
	public final int getStatusCode() {
		return statusCode;
	}
	
	public final void setStatusCode(int code) {
		statusCode = code;
	}

	public final void setUserId(String id) {
		
		userId = id;
			
	}
	
	/**
	 * Network availability is refreshed on every call. settings is null until onCreate has run.
	 */
	public final AppSettings getSettings() {
		settings.setNetworkAvailable(true);
		if (!DeviceInfo.isNetworkAvailable(getApplicationContext())  )
			settings.setNetworkAvailable(false);
			
		return settings;
	}
	
	@Override
	public void onCreate() {
	    exceptionHandler = new CrashHandler(this);
	    // Installed before settings load, so failures while loading already reach CrashHandler.
	    Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
	    settings = AppSettingsManager.getInstance().getSettings();	
	}
}
