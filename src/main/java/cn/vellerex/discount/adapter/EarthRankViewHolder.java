/*
 * Caches the name and address TextViews of an EarthRankAdapter row, so a recycled row skips
 * findViewById.
 */
package cn.vellerex.discount.adapter;

import android.widget.TextView;

final class EarthRankViewHolder {
	
	private EarthRankAdapter adapter;
	
	EarthRankViewHolder(EarthRankAdapter adapter) {
		this.adapter = adapter;
	}

	TextView name;
	TextView address;
}
