package cn.vellerex.discount.activity;

import android.os.AsyncTask;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.DiscountUtils;
import cn.vellerex.discount.util.NoOpProgressListener;
import comm.base.utils.Constants;
import comm.base.utils.DialogFactory;

/**
 * Cleans unused files off the UI thread, then confirms with a dialog.
 */
final class SystemSettingTask extends AsyncTask {
	private SystemSetting activity;

	SystemSettingTask(SystemSetting activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object[] paramArrayOfParams) {
		DiscountUtils.cleanUnusedFiles();
		// A non-null result is returned; onPostExecute ignores it.
		return "";
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object object) {
		// The dialog is shown only if the settings screen is still current. cleanupDialog is
		// cancelled first so the two dialogs do not stack.
		if (DiscountUtils.currentId.equals(activity.TAG)) {
			activity.cleanupDialog.cancel();
			DialogFactory.showDialog(2,
					activity.getString(R.string.alert_title),
					activity.getString(R.string.clean_cache_warning),
					Constants.buildOptions(), 
					new NoOpProgressListener(), activity.TAG);
		}
	}
}
