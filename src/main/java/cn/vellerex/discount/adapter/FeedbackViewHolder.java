/*
 * Caches the three TextViews of a FeedbackListAdapter row, so recycled rows skip findViewById.
 */
package cn.vellerex.discount.adapter;

import android.widget.TextView;

final class FeedbackViewHolder {
	
	private FeedbackListAdapter adapter;
	
	FeedbackViewHolder(FeedbackListAdapter adapter) {
		this.adapter = adapter;
	}

	TextView title;
	TextView subtitle;
	TextView content;
}
