/*
 * POSTs the setting screen's extras to the URL given as the first parameter and parses the reply
 * with SystemSettingParser into SettingItems. Back on the main thread, it shows a success or
 * failure dialog.
 */
package cn.vellerex.discount.activity;

import android.os.AsyncTask;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.NoOpProgressListener;

import comm.base.net.HttpExecutor;
import comm.base.net.HttpRequest;
import comm.base.net.RequestMethod;
import comm.base.utils.Constants;
import comm.base.utils.DialogFactory;
import comm.base.utils.PagedList;

final class StatusCheckTask extends AsyncTask {
	/**
	 * The task reads the screen's app, extras and TAG fields and shows its dialogs through that
	 * screen.
	 */
	private SystemSetting setting;

	StatusCheckTask(SystemSetting setting) {
		this.setting = setting;
	}

	private PagedList queryStatus(String... params) {
		PagedList result;
		try {
			this.setting.app.getSettings();
			// Any exception while sending or parsing returns null, which leads to the failure
			// dialog.
			result = (PagedList) HttpExecutor.execute(new HttpRequest(this.setting.extras, params[0], RequestMethod.POST),
					new SystemSettingParser(this.setting), this.setting);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The caller must pass a String[], because the raw varargs are cast directly.
		return this.queryStatus((String[]) params);
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object resultObject) {
		PagedList result = (PagedList) resultObject;
		// The result must hold at least one item here. As for FeedBackSubmitTask, a first value
		// of "0" means the server kept the feedback (loginsuccess). Every other value, and a
		// null result, shows loginfailed.
		if (result != null) {
			// A SettingItem whose value the parser never set keeps its initial "1" and so counts
			// as a failure.
			boolean failed = !((SettingItem) result.getItems().get(0)).getValue()
					.equals("0");
			if (failed) {
				DialogFactory.showDialog(2, this.setting.getString(R.string.info),
						this.setting.getString(R.string.loginfailed), Constants.buildOptions(), new NoOpProgressListener(),
						this.setting.TAG);
			} else {
				DialogFactory.showDialog(2, this.setting.getString(R.string.info),
						this.setting.getString(R.string.loginsuccess), Constants.buildOptions(), new NoOpProgressListener(),
						this.setting.TAG);
			}
		} else {
			DialogFactory.showDialog(2, this.setting.getString(R.string.info),
					this.setting.getString(R.string.loginfailed), Constants.buildOptions(), new NoOpProgressListener(),
					this.setting.TAG);
		}
	}
}
