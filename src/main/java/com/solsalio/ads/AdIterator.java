/*
 * Walks a private copy of an ad list with one shared cursor. next and hasNext stop at the end,
 * while nextPromoter wraps the cursor so it cycles; remove deletes the entry last returned.
 */
package com.solsalio.ads;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.solsalio.model.AdItem;

/**
 * 面向列表的迭代器.
 * 
 */
public final class AdIterator implements Iterator {
	/**
	 * 当前列表指针位置.
	 */
	private int position = 0;

	/**
	 * 广告列表.
	 */
	private ArrayList items = new ArrayList();

	/**
	 * 新建面向列表的迭代器.
	 * 
	 * @param items
	 *            广告列表
	 */
	public AdIterator(final List items) {
		// Copies the caller's entries, so later changes to that list do not reach this iterator; a
		// null list throws.
		this.items.addAll(items); //添加所有广告
	}

	
	
	/**
	 * 获取广告列表的数量.
	 * 
	 * @return 广告列表的数量
	 */
	private int size() {
		return items == null ? 0 : items.size();
	}

	
	/**
	 * 获取当前列表指针位置.
	 * 
	 * @return 当前列表指针位置
	 */
	public final int getPosition() {
		return position;
	}

	
	
	/**
	 * 迭代到下一条数据，循环列表.
	 * 
	 * @return 下一条广告对象
	 */
	public final AdItem nextPromoter() {
		if (size() == 0) {
			return null; 
		}

		//回到广告列表头位置
		position %= size(); 

		// The cursor wraps before reading: with 3 items and position 3, item 0 is returned and
		// position becomes 1.
		return (AdItem) items.get(position++);
	}

	
	
	/**
	 * 是否还有下一条数据，循环列表使用nextPromoter()方法不受其影响.
	 * 
	 * @return 是否还有下一条数据
	 */
	public final boolean hasNext() {
		return items != null && position >= 0 && position < items.size();
	}

	
	
	/**
	 * 获取下一条数据.
	 * 
	 * @return 下一条数据
	 */
	public final Object next() {
		return hasNext() ? (AdItem) items.get(position++) : null;
	}

	/**
	 * 移除一条数据，只移除当前next()获取的数据.
	 */
	public final void remove() {
		// Acts only when position is 1..size; the cursor is left where it is.
		if (position > 0 && position <= size()) {
			items.remove(position - 1);
		}
	}
}
