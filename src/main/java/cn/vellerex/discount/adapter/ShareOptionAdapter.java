/*
 * Shows a list of share-option labels, each row a TextView with an optional icon cached in a
 * ShareViewHolder. Only rows whose text equals one of the two labels compared in getView show the
 * icon, each with its own drawable. Every other row shows text alone.
 */
package cn.vellerex.discount.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ShareOptionAdapter extends BaseListAdapter {
	private Context context;

	public ShareOptionAdapter(Context context) {
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ShareViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ShareViewHolder(this);
			convertView = LinearLayout.inflate(this.context,
					2130903048, null);
			viewHolder.label = (TextView) convertView
					.findViewById(2131427361);
			viewHolder.icon = (ImageView) convertView
					.findViewById(2131427360);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ShareViewHolder) convertView.getTag();
		}
		// Hidden on every bind because a recycled row may still carry the previous row's icon.
		viewHolder.icon.setVisibility(View.GONE);

	    if (((String) getList().get(position)).equals("短信分享")) {
	        viewHolder.icon.setVisibility(View.VISIBLE);
	        viewHolder.icon.setImageResource(2130837648);
	      }
	      if (((String) getList().get(position)).equals("邮件分享")) {
	        viewHolder.icon.setVisibility(View.VISIBLE);
	        viewHolder.icon.setImageResource(2130837654);
	      }
	      // The label is set for every row, including the two with icons. The list must hold
	      // Strings, because both the comparisons and this cast assume it.
	      viewHolder.label.setText((CharSequence) getList().get(position));
	      return convertView;
	}
}
