/*
 * Supplies banner rows for DiscountMainActivity's list, reading each item as a PageQuery whose
 * keyword serves as the image address. Rows are recycled through a DiscountMainHolder kept in the
 * view tag. The shared ImageLoader fills each image, and each row gets a BusinessClickListener
 * bound to its position.
 */
package cn.vellerex.discount.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.apache.http.client.HttpClient;

import cn.vellerex.discount.R;
import cn.vellerex.discount.adapter.BaseListAdapter;
import cn.vellerex.discount.model2.PageQuery;
import comm.base.utils.ImageLoader;

public final class DiscountImageAdapter extends BaseListAdapter {

    private Context context;
    private ImageLoader imageLoader;
    final DiscountMainActivity activity;
    public DiscountImageAdapter(DiscountMainActivity activity, Context context, HttpClient client) {
        super();
        this.activity = activity;
        this.context = context;
        // One loader per adapter, built on the given HttpClient, serves every row.
        imageLoader = new ImageLoader(client);
    }

    @Override
    public final View getView(int position, View view, ViewGroup arg2) {
        final DiscountMainHolder holder;
        // A null view means there is no row to recycle, so a new one is inflated and its holder
        // stored in its tag for reuse.
        if (view== null) {
            holder = new DiscountMainHolder(activity);
            view = LinearLayout.inflate(context,
                    R.layout.business_banner_item, null);
            holder.imageView = (ImageView) view
                    .findViewById(R.id.getDiscount);

            view.setTag(holder);
        } else {
            holder = (DiscountMainHolder) view.getTag();
        }
        holder.imageView.setTag(((PageQuery)this.getItems().get(position)).getKeyword());
        BitmapFactory.decodeResource(activity.getResources(), R.drawable.login_btn);
        // The placeholder is set first so a recycled row does not keep showing the previous item's
        // image while the new one loads.
        holder.imageView.setImageResource(R.drawable.default_pic);
        imageLoader.display(((PageQuery)this.getItems().get(position)).getKeyword()+"", holder.imageView);
        view.setOnClickListener(new BusinessClickListener(this, position));

        return view;
    }

}
