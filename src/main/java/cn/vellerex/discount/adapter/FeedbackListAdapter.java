/*
 * Binds each ReplyInfo in the list to a row whose title, subtitle and content views are cached in
 * a FeedbackViewHolder. The subtitle visibility and the content colour are reset on every bind and
 * changed only for items with a real reply. As a result, recycled rows never keep a previous
 * item's reply or colour.
 */
package cn.vellerex.discount.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vellerex.discount.model2.ReplyInfo;

/**
 * Binds ReplyInfo rows: title shows getContent, content shows getReplyStatus, and subtitle shows
 * getReply.
 */
public final class FeedbackListAdapter extends BaseListAdapter {
	private String tag;
	private Context context;

	public FeedbackListAdapter(Context context) {
		this.tag = "FeedBackListAdapter";
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FeedbackViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new FeedbackViewHolder(this);
			convertView = LinearLayout.inflate(this.context,
					2130903090, null);

			viewHolder.title = (TextView) convertView
					.findViewById(2131427455);
			viewHolder.subtitle = (TextView) convertView
					.findViewById(2131427457);
			viewHolder.content = (TextView) convertView
					.findViewById(2131427456);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FeedbackViewHolder) convertView.getTag();
		}
		viewHolder.content.setTextColor(this.context.getResources().getColor(
				2131165190));
		viewHolder.subtitle.setVisibility(View.GONE);

		// A reply counts only when it is neither empty nor the literal text "null". For example, a
		// reply of "null" leaves the subtitle hidden and the content in the first colour.
		if (!((ReplyInfo) getList().get(position)).getReply().equals("")
				&& !((ReplyInfo) getList().get(position)).getReply().equals("null")) {
			viewHolder.subtitle.setText(((ReplyInfo) getList().get(position)).getReply());
			viewHolder.subtitle.setVisibility(View.VISIBLE);
			viewHolder.content.setTextColor(this.context.getResources().getColor(
					2131165186));
		}

		viewHolder.content.setText(((ReplyInfo) getList().get(position)).getReplyStatus());
		viewHolder.title.setText(((ReplyInfo) getList().get(position)).getContent());

		return convertView;
	}
}
