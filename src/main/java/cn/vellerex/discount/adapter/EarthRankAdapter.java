/*
 * Fills list rows with the name and address of each Baidu MKPoiInfo in the adapter's list, reusing
 * inflated rows through EarthRankViewHolder. Every row, new or recycled, gets a fresh
 * PoiRoutePlanClickListener bound to its current position, and that listener opens route planning
 * for the point.
 */
package cn.vellerex.discount.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.MKPoiInfo;

/**
 * POI查询结果adapter
 */
public final class EarthRankAdapter extends BaseListAdapter {
	private String tag;
	Context context;

	public EarthRankAdapter(Context context) {
		this.tag = "EarthRankAdapter";
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		EarthRankViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new EarthRankViewHolder(this);
			convertView = LinearLayout.inflate(this.context,
					2130903057, null);
			viewHolder.name = (TextView) convertView
					.findViewById(2131427387);
			viewHolder.address = (TextView) convertView
					.findViewById(2131427388);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (EarthRankViewHolder) convertView.getTag();
		}

		// A null name or address empties that TextView, so a recycled row keeps nothing of the
		// previous row's text.
		if (getList().size() > 0) {
			if (((MKPoiInfo) getList().get(position)).name != null) {
				viewHolder.name.setText(((MKPoiInfo) getList().get(position)).name);
			} else {
				viewHolder.name.setText("");
			}
			if (((MKPoiInfo) getList().get(position)).address != null) {
				viewHolder.address.setText(((MKPoiInfo) getList().get(position)).address);
			} else {
				viewHolder.address.setText("");
			}
		}
		// This is set outside the size check and replaced on every bind, because a recycled row
		// would otherwise still open the point of the row it last showed.
		convertView.setOnClickListener(new PoiRoutePlanClickListener(this, position));
		return convertView;
	}

}
