/*
 * Reloads favourites whenever the tab with id "favorites" is selected; the cast requires that
 * tab's current activity to be a FavoritesActivity.
 */
package cn.vellerex.discount.activity;

import android.widget.TabHost;

final class FavoritesTabChangeListener implements TabHost.OnTabChangeListener {
	private BusinessFavoritesViewTabActivity activity;

	FavoritesTabChangeListener(BusinessFavoritesViewTabActivity tabActivity) {
		this.activity = tabActivity;
	}

	@Override
	public final void onTabChanged(String tabId) {
		if ("favorites".equals(tabId))
			((FavoritesActivity) activity.getCurrentActivity())
					.reloadFavorites();
	}
}
