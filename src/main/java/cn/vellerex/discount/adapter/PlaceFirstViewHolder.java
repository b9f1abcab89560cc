/*
 * Caches the label TextView of a PlaceFirstAdapter row for reuse.
 */
package cn.vellerex.discount.adapter;

import android.widget.TextView;

final class PlaceFirstViewHolder {
	
	private PlaceFirstAdapter adapter;
	
	PlaceFirstViewHolder(PlaceFirstAdapter adapter) {
		this.adapter = adapter;
	}

	TextView label;
}
