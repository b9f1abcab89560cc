/*
 * Implemented by callers; LoadMoreScrollListener calls onLoadMore to fetch the next page.
 */
package comm.base.loadmore;

/* 加载更多数据的回调 */
public interface LoadMoreListener {
	public void onLoadMore(); // 加载一页数据到ListView
}
