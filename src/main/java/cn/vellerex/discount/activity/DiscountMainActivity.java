/*
 * Shows the current city's brands in two grids, one for the top images and one for the brands.
 * onCreate checks the network once and gives DiscountMainLoadTask the brand URL with the city id
 * in params, or an empty URL when offline. The two adapters are given cityList and brandList.
 * onResume points the shared dialog context at the tab host.
 */
package cn.vellerex.discount.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;

import cn.vellerex.discount.R;
import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.model2.PageQuery;
import cn.vellerex.discount.util.ApiUrls;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;
import comm.base.database.DatabaseHelper;
import comm.base.utils.DeviceInfo;
import comm.base.utils.PairCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 品牌列表标签页：当前城市的品牌（上方为类型"0"的大图，下方为品牌），联网时取自服务器并存入
 * lp_discount_main_info，离线时读这份缓存。点击一项打开该商家的优惠券。
 */
public class DiscountMainActivity extends AbsActivity {

	/**
	 * Stored as DiscountUtils.currentId, which BusinessPlaceClickListener compares with
	 * "DiscountMainActivity".
	 */
	String tag = "DiscountMainActivity";

	MainApplication application;
	HashMap params = new HashMap();
	/** The loading wheel and its background, hidden when a load ends. */
	View titleLogo;
	View backButton;
	boolean hasNetwork;
	List<PageQuery> pendingList = new ArrayList<PageQuery>();
	List<PageQuery> cityList = new ArrayList<PageQuery>();
	List<PageQuery> brandList = new ArrayList<PageQuery>();
	DiscountImageAdapter topAdapter;
	DiscountImageAdapter bottomAdapter;
	int pageIndex = 0;
	PairCallback resultCallback = new ReloadCallback(this);
	DatabaseHelper cacheStore;

	/**
	 * A brand without a shop id cannot open its coupons, so it is left out of the list.
	 */
	static boolean isExcluded(String mainId) {
		// For example, null and "" are excluded, while "12" is kept.
		return mainId == null || mainId.length() == 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discount_main);
		application = (MainApplication) getApplication();
		cacheStore = new DatabaseHelper(AppConstants.dbPath);

		titleLogo = findViewById(R.id.discount_main_progress);
		backButton = findViewById(R.id.discount_main_progress_background);
		titleLogo.setAnimation(AnimationUtils.loadAnimation(this, R.anim.progress));

		// Both adapters use the application's HTTP client.
		topAdapter = new DiscountImageAdapter(this, this, application.getHttpClient());
		bottomAdapter = new DiscountImageAdapter(this, this, application.getHttpClient());
		topAdapter.setItems(cityList);
		bottomAdapter.setItems(brandList);
		((GridView) findViewById(R.id.discount_main_top)).setAdapter(topAdapter);
		((GridView) findViewById(R.id.discount_main_bottom)).setAdapter(bottomAdapter);

		// Checked only here, so the choice of source is fixed for this screen's lifetime.
		hasNetwork = DeviceInfo.isNetworkAvailable(this);
		// The city id comes from the application, which the tab screen updates when a place is
		// picked.
		params.put("CITY", application.getCityId());
		// Offline, the task gets an empty URL instead of disbrandUrl.
		new DiscountMainLoadTask(this).execute(new String[] { hasNetwork ? ApiUrls.disbrandUrl : "" });
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A tab's dialogs need the tab host's window.
		DiscountUtils.context = getParent() != null ? getParent() : this;
		DiscountUtils.currentId = tag;
	}
}
