/*
 * Fills a list with ad rows and an optional header. When the header is enabled, position 0 shows a
 * header view that is inflated once and reused. The header takes the place of the list's first
 * element. Other positions reuse or inflate a row, bind it through a tagged view holder, and set
 * the icon, labels and size. The action text and icon are chosen from install state, click state,
 * landing type and price. Each row gets a tracking code derived from the display mode. Row, icon
 * and button clicks go to separate listeners that receive this adapter, the item and its position.
 */
package com.solsalio.View;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsalio.ads.PromoterCallback;
import com.solsalio.model.AdItem;
import com.solsalio.Public.AdUtil;
import com.solsalio.Public.AppConfig;
import com.solsalio.Public.DensityUtil;
import com.solsalio.Public.DrawableCache;
import com.solsalio.Public.ImageLoader;
import com.solsalio.Public.ResourceUtil;
import com.solsalio.View.res.DrawableIds;
import com.solsalio.View.res.StringIds;
import com.solsalio.View.res.ViewIds;

import java.util.List;

public final class ExchangeListAdapter extends ArrayAdapter {
    Context context;
    int displayMode;
    /**
     * Layout for normal rows; getView inflates this instead of the layout passed to the
     * superclass.
     */
    private int itemLayoutId;
    /**
     * Inflated on first use and returned for every later request for position 0. It never gets a
     * tag, so it is never bound as a normal row.
     */
    private View headerView;
    private boolean showHeader;
    private boolean headerShown = false;
    public PromoterCallback adClickTracker = null;
    /**
     * Starts at 0; this adapter only initializes it.
     */
    int selectedIndex;

    public ExchangeListAdapter(Context context, List appItems, int listItemViewResourceId, boolean showHeader,
            int displayMode) {
        super(context, android.R.layout.simple_list_item_checked, appItems);
        this.context = context;
        this.itemLayoutId = listItemViewResourceId;
        this.showHeader = showHeader;
        this.displayMode = displayMode;
        this.selectedIndex = 0;

    }


    @Override
    public long getItemId(int position) {
        final AdItem appItem = (AdItem) getItem(position);
        return appItem.installTime;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItemView = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only position 0 becomes the header, and only when headers are enabled.
        if (showHeader && position == 0) { // 添加头部
            if (!showHeader) {
                return null;
            }
            if (headerView == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                ResourceUtil.init(context);
                listItemView = inflater.inflate(ResourceUtil.getLayoutId("exchange_recom_header"), null);
                headerView = listItemView;
            } else {
                listItemView = headerView;
            }
        } else {
            ListItemViewHolder viewHolder;
            // A recycled view is reused only if it carries a holder tag; untagged views, such as
            // the header, are replaced with a freshly inflated row.
            if (convertView == null || convertView.getTag() == null) {
                // 这个if就是listView的优化
                listItemView = inflater.inflate(itemLayoutId, parent, false);
                viewHolder = new ListItemViewHolder();
                ResourceUtil.init(context);
                // Child views are located by resource name; any that the row layout lacks stay
                // null, and each use below checks for null.
                viewHolder.icon = (ImageView) listItemView.findViewById(ResourceUtil.getId("exchange_icon"));
                ResourceUtil.init(context);
                viewHolder.openType = (TextView) listItemView.findViewById(ResourceUtil.getId("exchange_open_type"));
                ResourceUtil.init(context);
                viewHolder.name = (TextView) listItemView.findViewById(ResourceUtil.getId("exchange_name"));
                ResourceUtil.init(context);
                viewHolder.desc = (TextView) listItemView.findViewById(ResourceUtil.getId("exchange_des"));
                viewHolder.size = (TextView) listItemView.findViewById(ViewIds.getSizeId(context));
                ResourceUtil.init(context);
                viewHolder.downloadBtn = (ImageButton) listItemView
                        .findViewById(ResourceUtil.getId("exchange_download_btn"));
                ResourceUtil.init(context);
                viewHolder.actionBtn = (Button) listItemView.findViewById(ResourceUtil.getId("exchange_ad_action_btn"));
                // 并记录在这个listItem中咯
                listItemView.setTag(viewHolder);
            } else {
                listItemView = convertView;
                viewHolder = (ListItemViewHolder) listItemView.getTag();
            }
            final AdItem appItem = (AdItem) getItem(position);
            // 为listview item设置内容
            // 应用图标
            if (viewHolder.icon != null) {
                // The placeholder is set first so a recycled row does not keep the previous item's
                // icon while the new one loads.
                viewHolder.icon.setImageDrawable(context.getResources().getDrawable((DrawableIds
                        .getPlaceholderDrawableId(context))));
                Drawable drawable = DrawableCache.getDrawable(context, appItem.iconUrl);
                if (drawable != null) {
                    viewHolder.icon.setImageDrawable(drawable);
                } else {
                    new ImageLoader(context, viewHolder.icon, appItem.iconUrl, true).start();
                }
            }
            // 设置打开方式
            if (viewHolder.openType != null) {
                // A clicked item always reads "open". Otherwise landing types 2, 3 and 4 read
                // "browse", and anything else reads "download".
                if (appItem.clicked) {
                    viewHolder.openType.setText(StringIds.getActionOpenId(context));
                } else {
                    if (3 == appItem.landingType || 2 == appItem.landingType
                            || 4 == appItem.landingType) {
                        viewHolder.openType.setText(StringIds.getActionBrowseId(context));
                    } else {
                        viewHolder.openType.setText(StringIds.getActionDownloadId(context));
                    }
                }
                // 如果价格数据不为空的话把这个应用价格作为打开方式的信息
                if (appItem.clicked == false && appItem.price != null && appItem.price.length() != 0) {
                    viewHolder.openType.setText(appItem.price);
                }
            }
            if (viewHolder.name != null) {
                viewHolder.name.setText(appItem.title);
            }
            // 应用简介
            if (viewHolder.desc != null) {
                viewHolder.desc.setText(appItem.adWords);
            }
            // 应用大小
            if (AppConfig.showSize) {
                if (viewHolder.size != null) {
                    viewHolder.size.setText(AdUtil.formatSize(context, appItem.size));
                }
            } else {
                if (viewHolder.size != null) {
                    viewHolder.size.setVisibility(View.GONE);
                }
            }

            if (viewHolder.actionBtn != null && viewHolder.desc != null) {
                viewHolder.desc.setText(appItem.adWords);
            }
            final int pos = position;
            // The download icon and the action button share one listener, so both perform the same
            // action for this item.
            ItemActionClickListener downloadClick = new ItemActionClickListener(this, appItem, pos);

            // Download图标
            if (viewHolder.downloadBtn != null) {
                // The icon follows install state rather than the click flag: installed apps show
                // "open", types 2 to 4 show "web", and the rest show "download".
                if (DensityUtil.isAppInstalled(appItem.packageName, context)) { // 如果app已安装，显示打开icon
                    ResourceUtil.init(context);
                    viewHolder.downloadBtn.setImageResource(ResourceUtil.getDrawableId("exchange_icon_open"));
                } else if (3 == appItem.landingType || 2 == appItem.landingType
                        || 4 == appItem.landingType) {
                    ResourceUtil.init(context);
                    viewHolder.downloadBtn.setImageResource(ResourceUtil.getDrawableId("exchange_icon_web"));
                } else {
                    ResourceUtil.init(context);
                    viewHolder.downloadBtn.setImageResource(ResourceUtil.getDrawableId("exchange_icon_download"));
                }
                viewHolder.downloadBtn.setOnClickListener(downloadClick);
            }

            if (viewHolder.actionBtn != null) {
                if (DensityUtil.isAppInstalled(appItem.packageName, context)) { // 如果app已安装，显示打开icon
                    viewHolder.actionBtn.setText(StringIds.getActionOpenId(context));
                } else {
                    if (3 == appItem.landingType || 2 == appItem.landingType
                            || 4 == appItem.landingType) {
                        viewHolder.actionBtn.setText(StringIds.getActionBrowseId(context));
                    } else {
                        viewHolder.actionBtn.setText(StringIds.getActionDownloadId(context));
                    }
                }
                viewHolder.actionBtn.setOnClickListener(downloadClick);
            }
            // The tracking code defaults to 3. Display modes 7 and 9 map to 2 and mode 8 maps to
            // 1; for example, mode 8 passes 1 and mode 5 passes 3.
            int trackType = 3;
            switch (displayMode) {
                case 7:
                case 9:
                    trackType = 2;
                    break;
                case 8:
                    trackType = 1;
                    break;
            }
            // A new row listener is set on each bind, so a recycled view always acts on its
            // current item and position.
            listItemView.setOnClickListener(new ItemRowClickListener(this, appItem, trackType, position));
            // 返回用来显示第position个项目（指的是逻辑项目集合中）的View对象
        }
        return listItemView;
    }
}
