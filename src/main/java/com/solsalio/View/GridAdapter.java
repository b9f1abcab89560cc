/*
 * Adapter for a small grid of ads taken from its GridHandler's item list. Ad cells show an item's
 * icon and title, and the last cell is a "more" cell that has its own click listener. Each getView
 * inflates a fresh cell and does not reuse convertView.
 */
package com.solsalio.View;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsalio.Public.ImageLoader;
import com.solsalio.Public.ResourceUtil;
import com.solsalio.model.AdItem;

import java.util.List;

public final class GridAdapter extends BaseAdapter {

    final GridHandler owner;
    Context context;
    /**
     * The same list object as owner.items, not a copy, so changes to the handler's list appear
     * here after notifyDataSetChanged.
     */
    List items;

    public GridAdapter(GridHandler owner, Context context) {
        this.owner = owner;
        this.items = owner.items;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // Adds one cell for "more" and caps the total at 8. Example: 3 items give 4 cells, and 10
        // items give 8, with positions 0 to 6 as ads and 7 as "more".
        return 1 + this.items.size() <= 8 ? 1 + this.items.size() : 8;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int id) {
        return 0L;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ResourceUtil.init(this.context);
        final LinearLayout ad = (LinearLayout) LinearLayout.inflate(context, ResourceUtil.getLayoutId("exchange_small_handler_grid_item"), null);
        ResourceUtil.init(this.context);
        ImageView icon = (ImageView) ad.findViewById(ResourceUtil.getId("exchange_icon"));
        ResourceUtil.init(this.context);
        TextView nameInfo = (TextView) ad.findViewById(ResourceUtil.getId("exchange_name"));
        // Built for every position, but attached only to cells that are not last.
        GridClickListener listener = new GridClickListener(this, position);
        // the last cell opens the full list
        if (position == this.getCount() - 1) {
            ResourceUtil.init(this.context);
            icon.setImageResource(ResourceUtil.getDrawableId("exchange_grid_more"));
            nameInfo.setText("查看更多");
            ad.setOnClickListener(new GridMoreClickListener(this));
        } else {
            if (position < this.items.size()) {
                AdItem focus = (AdItem) items.get(position);
                nameInfo.setText(focus.title);
                // The extra true argument is passed to ImageLoader only for grid icons, not for
                // the dialog icon.
                ImageLoader loader = new ImageLoader(this.context, icon, focus.iconUrl, true);
                loader.start();
            }
            ad.setOnClickListener(listener);
        }
        return ad;
    }
}
