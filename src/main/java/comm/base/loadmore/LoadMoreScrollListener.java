/*
 * Adds a footer to a ListView, installs itself as its scroll listener, and calls
 * LoadMoreListener.onLoadMore when scrolling stops at the bottom after markHasMore was called.
 * onScroll hides the footer whenever the item count grows and records whether the last rows are in
 * view. onScrollStateChanged acts on that record once the list goes idle. The footer's visibility
 * works as a busy flag: a load starts only while the footer is invisible, and the footer stays
 * visible until new items raise the count. Callers call markHasMore after each page that may have
 * more.
 */
package comm.base.loadmore;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

public final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	private View footer = null;

	private Context context = null;
	private boolean atBottom = false;
	private boolean hasMore = false;
	private int lastTotalCount = 0;
	
	private LoadMoreListener listener = null;
	private Handler handler = null;
	private ListView listView = null;

	public LoadMoreScrollListener(Context context, ListView listview,
			LoadMoreListener lListener) {
		this.footer = LinearLayout.inflate(context, 2130903094,
				null);
		this.context = context;
		this.listener = lListener;
		
		this.listView = listview;
		this.listView.setOnScrollListener(this);
		listview.addFooterView(footer);
	}

	/* 设置标志，下次滚动到底部时显示页脚并加载下一页 */
	public final void markHasMore() {
		// Consumed by the next idle-at-bottom event, which starts exactly one load.
		hasMore = true;
	}

	/* 隐藏页脚 */
	public final void hideFooter() {
		footer.setVisibility(View.INVISIBLE);
	}

	/* 必需是滚动到底部,且是滚动停止时才加载数据 */
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		/* 总数增加说明新数据已加载，隐藏页脚 */
		if (totalItemCount >= lastTotalCount + 1) {
			hideFooter();

		}
		// Stored so the next onScroll can tell whether new items arrived.
		lastTotalCount = totalItemCount;

		// The bottom counts as reached one item early, e.g. first 5, visible 4, total 10: 9 >= 9,
		// so atBottom is true.
		if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
			atBottom = true;
		} else {
			atBottom = false;
		}
	}

	/* 每次滚动状态变化后的回调方法 */
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {

		/* 已经滚动结束 */
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && atBottom) {

			/* 已经滚动到ListView底部，通知handler */
			if (this.handler != null) {
				handler.sendMessage(handler.obtainMessage(199));
			}
			
			View footerView = footer;
			/* 标志未设置且页脚已隐藏时，提示已经是最后一页 */
			if (!hasMore && footerView.getVisibility() == View.INVISIBLE) {
				Toast.makeText(context, "已经是最后一页", Toast.LENGTH_SHORT).show();
			}

			/* 标志已设置且页脚已隐藏时，显示页脚并加载下一页 */
			if (hasMore && footerView.getVisibility() == View.INVISIBLE) {
				footerView.setVisibility(View.VISIBLE);
				// Cleared so further idle events do not load again until the caller marks more.
				hasMore = false;
				if (this.listener != null) {
					this.listener.onLoadMore();
				}
			}
		}
	}
}
