/*
 * Holds one page of items together with a flag for whether more items follow. The fields stay null
 * and false until they are set.
 */
package comm.base.utils;

import java.util.List;

/*
 * 数据列表及是否还有更多项
 * 属性说明
 * items: 有效数据列表
 * hasMore: 是否还有更多项
 *  */
public final class PagedList {
	/**数据列表*/
	private List items;
	
	/**是否还有更多数据*/
	private boolean hasMore;
	
	public final List getItems() {
		return this.items;
	}
	
	public final void setItems(final List items) {
		this.items = items;
	}
	
	public final void setHasMore(final boolean hasMore) {
		this.hasMore = hasMore;
	}
	
	public final boolean isHasMore() {
		return hasMore;
	}
}
