/*
 * Handles the button answers of the tabbed favorites screen's dialogs, keyed by request code; any
 * answer other than button 0, and any other code, does nothing. Codes 0 and 3 put paging, city and
 * request-type fields into the activity's params map and start a FavoritesSyncTask on
 * allTicketUrl. Code 1 ends a download run and reports its count, code 7 deletes expired files and
 * reloads the favorites list, and code 8 stores an image-display preference.
 */
package cn.vellerex.discount.activity;

import android.view.View;

import cn.vellerex.discount.R;
import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.util.ApiUrls;
import cn.vellerex.discount.util.DiscountUtils;
import cn.vellerex.discount.util.NoOpProgressListener;
import comm.base.utils.Constants;
import comm.base.utils.DialogFactory;
import comm.base.utils.PairCallback;

import java.util.List;

final class BusinessFavoritesDialogListener implements PairCallback {
	/**
	 * Held so each answer can read and change the activity's fields directly.
	 */
	private BusinessFavoritesViewTabActivity activity;

	BusinessFavoritesDialogListener(BusinessFavoritesViewTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(int requestCode, int returnCode) {
		// requestCode identifies which dialog answered; returnCode == 0 means the first button was
		// chosen.
		switch (requestCode) {
		case 0:
			if (returnCode == 0) {
				List list = activity.favoriteShopIds;
				activity.progressView.setVisibility(View.GONE);
				activity.loading = false;
				FavoritesSyncTask mFavoritesSyncTask = new FavoritesSyncTask(activity);
				String shopIds = "(";
				// Builds a parenthesised id list. For example, ["7", "9"] becomes "(7,9)". An
				// empty list throws at get(-1).
				for (int i = 0; i < list.size() - 1; i++) {
					shopIds = shopIds + (String)list.get(i) + ",";
				}
				shopIds = shopIds + (String)list.get(list.size() - 1) + ")";
				// Request fields go into the activity's shared params map; shop_id carries the
				// list built above and CITY comes from the activity's settings.
				activity.params.put("MAXPAGE", "1000");
				activity.params.put("shop_id", shopIds);
				activity.params.put("CITY", activity.settings.getCityId());
				activity.params.put("REQ_TYPE", "ALLTICKET");
				mFavoritesSyncTask.execute(new String[] { ApiUrls.allTicketUrl });
			}
			return;
		case 1:
			if (returnCode == 0) {
				// Resets the download owner id to "0" and re-enables settings once the download has
				// finished.
				activity.settings.setUserId("0");
				activity.settings.setEnabled(true);
				try {
					// Failures of onUpdate are swallowed so the completion dialog is still built.
					activity.downloadService.onUpdate();
				} catch (Exception localException) {
				}
				// The message reports the count of images downloaded before the stop.
				activity.dialog = DialogFactory
						.createDialogOrNull(
								9,
								activity.getString(R.string.alert_title),
								"下载完成，共成功下载" + activity.downloadService.getProgress() + "张图片！",
								Constants.buildOptions(),
								new NoOpProgressListener());
				// The dialog appears only while one of these two screens is current, and only when
				// createDialogOrNull returned a dialog.
				if (((DiscountUtils.currentId.equals("FavoritesActivity")) 
					|| (DiscountUtils.currentId
							.equals("DiscountMainActivity")))
					&& (activity.dialog != null)) {
					activity.dialog.show();
				}
			}
			return;
		case 7:
			// The list reloads only when deleteExpiredFiles reports true; the current tab activity
			// is cast to FavoritesActivity, so this code expects that tab to be showing.
			if ((returnCode == 0) && DiscountUtils.deleteExpiredFiles()) {
				((FavoritesActivity) activity.getCurrentActivity())
						.reloadFavorites();
			}
			break;
		case 8:
			if (returnCode == 0) {
				// Stores IMGSHOW as "1" through DiscountUtils; button 1 leaves the stored value
				// unchanged.
				DiscountUtils.persistValue("IMGSHOW", "1", activity);
			}
			break;
		case 3:
			if (returnCode == 0) {
				activity.settings.setEnabled(true);
				try {
					activity.downloadService.onUpdate();
				} catch (Exception localException) {
				}
				activity.loading = false;
				FavoritesSyncTask mFavoritesSyncTask = new FavoritesSyncTask(activity);
				activity.params.put("MAXPAGE", "1000");
				// Unlike code 0, CITY here comes from MainApplication, no shop_id is put, and the
				// progress view is left as it is.
				MainApplication application1 = (MainApplication) activity.getApplication();
				activity.params.put("CITY", application1.getCityId());
				activity.params.put("REQ_TYPE", "ALLTICKET");
				mFavoritesSyncTask.execute(new String[] { ApiUrls.allTicketUrl });
			}
			break;
		default:
			break;
		}
	}
}
