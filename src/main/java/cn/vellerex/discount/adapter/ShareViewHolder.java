/*
 * Caches the label and icon views of a ShareOptionAdapter row, so recycled rows skip findViewById.
 */
package cn.vellerex.discount.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ShareViewHolder {
	
	private ShareOptionAdapter adapter;
	
	ShareViewHolder(ShareOptionAdapter adapter) {
		this.adapter = adapter;
	}

	TextView label;
	ImageView icon;
}
