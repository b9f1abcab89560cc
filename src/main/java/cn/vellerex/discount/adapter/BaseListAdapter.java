/*
 * Base for list adapters that keep their rows in one List field. getItems/getList and
 * setItems/setList are alias pairs over that same field, and subclasses still supply getView.
 */
package cn.vellerex.discount.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有一个列表，getItems/getList返回同一个列表
 */
public abstract class BaseListAdapter extends BaseAdapter {
	private List list = new ArrayList();

	public final List getItems() {
		return list;
	}

	public final List getList() {
		return list;
	}

	public final void setItems(List items) {
		// Keeps the caller's list itself rather than a copy, so later changes to that list show up
		// in the adapter.
		this.list = items;
	}

	public final void setList(List items) {
		this.list = items;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so an id follows the position, not the row's
		// content.
		return position;
	}
}
