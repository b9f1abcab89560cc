package cn.vellerex.discount.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.DiscountUtils;
import comm.base.database.DatabaseHelper;
import comm.base.utils.Constants;
import comm.base.utils.DialogFactory;

/**
 * 收藏标签页：已结束和进行中两段的收藏优惠券。FavoritesLoadTask 读取并分段；点击打开图集，
 * 长按删除，"删除过期"按钮删除已过期的收藏。
 */
public class FavoritesActivity extends AbsActivity {

	String tag = "FavoritesActivity";

	DatabaseHelper dataHelper;
	/** The loading wheel and its background, hidden when the list is loaded. */
	View loadingIcon;
	View loadingBg;
	/** Rows of the two section headers, -1 when a section is absent. */
	int selectedPosition = -1;
	int lastPosition = -1;
	ListView favoritesList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorites);
		loadingIcon = findViewById(R.id.favorites_progress);
		loadingBg = findViewById(R.id.favorites_progress_background);
		favoritesList = (ListView) findViewById(R.id.favorites_listview);
		findViewById(R.id.favorites_delete_expired).setOnClickListener(this);
	}

	/**
	 * Reads the favourites again; the tab host calls it each time this tab is selected.
	 */
	final void reloadFavorites() {
		loadingIcon.setVisibility(View.VISIBLE);
		loadingBg.setVisibility(View.VISIBLE);
		loadingIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.progress));
		new FavoritesLoadTask(this).execute(new Object[] { "" });
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.favorites_delete_expired) {
			// Request 7 of the tab host's dialog listener deletes the expired favourites.
			DialogFactory.showDialog(7, getString(R.string.alert_title),
					getString(R.string.favorites_delete_expired_message), Constants.buildExtendedOptions(),
					((BusinessFavoritesViewTabActivity) getParent()).dialogListener, tag);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The coupon gallery (request 1) may have changed the favourites.
		if (requestCode == 1) {
			reloadFavorites();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A tab's dialogs need the tab host's window.
		DiscountUtils.context = getParent() != null ? getParent() : this;
		DiscountUtils.currentId = tag;
	}
}
