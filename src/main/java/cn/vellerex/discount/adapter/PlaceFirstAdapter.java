/*
 * Lists LinkInfo items as single-line rows whose label shows getUrl, the same value the click
 * handler passes as the hot-city name. Each bound row gets a PlaceFirstItemClickListener for its
 * position, and type decides whether the item named "10" opens the second place screen.
 */
package cn.vellerex.discount.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.model2.LinkInfo;

public final class PlaceFirstAdapter extends BaseListAdapter {
	private String tag;
	Context context;
	MainApplication application;

	public PlaceFirstAdapter(Context context, MainApplication application,
			int type) {
		this.tag = "PlaceFirstAdapter";
		this.type = 0;
		this.context = context;
		this.type = type;
		this.application = application;
	}

	/**
	 * The click listener reads this value, and only 1 sends the item named "10" to
	 * PlaceSecondActivity.
	 */
	int type;

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PlaceFirstViewHolder viewHolder;
		try {
			if (convertView != null) {
				viewHolder = (PlaceFirstViewHolder) convertView.getTag();
			} else {
				viewHolder = new PlaceFirstViewHolder(this);
				convertView = LinearLayout.inflate(this.context,
						2130903101, null);
				viewHolder.label = (TextView) convertView
						.findViewById(2131427507);
				convertView.setTag(viewHolder);
			}

			// With an empty list the row is returned blank and without a click listener.
			if (getList().size() > 0) {
				viewHolder.label.setText(((LinkInfo) getList().get(position)).getUrl());
				convertView
						.setOnClickListener(new PlaceFirstItemClickListener(
								this, position));
			}

		} catch (Exception e) {
			return convertView;
		}
		return convertView;
	}
}
