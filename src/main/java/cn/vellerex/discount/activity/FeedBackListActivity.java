/*
 * Lists the user's feedback with the replies. onCreate wires back, refresh and submit, then
 * attaches a LoadMoreScrollListener to the list. That listener uses a FeedBackListRequest for each
 * page. The first page is requested only when online; otherwise the footer is hidden. onStart
 * registers this screen for dialogs and repeats the offline notice each time the screen starts
 * without network.
 */
package cn.vellerex.discount.activity;

import android.os.Bundle;
import android.widget.ListView;

import cn.vellerex.discount.R;
import cn.vellerex.discount.adapter.FeedbackListAdapter;
import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.util.DiscountUtils;
import cn.vellerex.discount.util.NoOpProgressListener;
import comm.base.loadmore.LoadMoreScrollListener;
import comm.base.utils.Constants;
import comm.base.utils.DeviceInfo;
import comm.base.utils.DialogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The user's feedback with the replies, one page at a time: FeedBackListRequest asks for page
 * `page`, and scrolling to the bottom asks for the next one while more pages follow.
 */
public class FeedBackListActivity extends AbsActivity {

	/**
	 * Stored as DiscountUtils.currentId in onStart.
	 */
	String tag = "FeedBackListActivity";

	MainApplication app;
	HashMap queryParams = new HashMap();
	LoadMoreScrollListener scrollListener;
	List feedBacks = new ArrayList();
	FeedbackListAdapter feedBackAdapter;
	/**
	 * Pages count from 1; it is the page number the request asks for.
	 */
	int page = 1;
	FeedBackListLoadTask loadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_list);
		app = (MainApplication) getApplication();

		findViewById(R.id.feedback_list_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.feedback_list_refresh).setOnClickListener(new FeedBackRefreshClickListener(this));
		findViewById(R.id.feedback_list_submit).setOnClickListener(new FeedBackSubmitClickListener(this));

		ListView listView = (ListView) findViewById(R.id.feedback_list_listview);
		feedBackAdapter = new FeedbackListAdapter(this);
		// The request holds this screen, so it can read page and queryParams and fill feedBacks.
		FeedBackListRequest request = new FeedBackListRequest(this);
		// The scroll listener adds its footer, so it comes before setAdapter.
		scrollListener = new LoadMoreScrollListener(this, listView, request);
		listView.setAdapter(feedBackAdapter);

		if (DeviceInfo.isNetworkAvailable(this)) {
			// Loads the first page directly instead of waiting for a scroll.
			request.onLoadMore();
		} else {
			scrollListener.hideFooter();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		DiscountUtils.context = this;
		DiscountUtils.currentId = tag;
		// Checked on every start, so returning to the screen offline shows the notice again.
		if (!DeviceInfo.isNetworkAvailable(this)) {
			DialogFactory.showDialog(2, getString(R.string.text_notify_title),
					getString(R.string.text_network_unavailable), Constants.buildOptions(),
					new NoOpProgressListener(), tag);
		}
	}
}
