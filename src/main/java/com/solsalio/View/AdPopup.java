/*
 * Builds a translucent dialog from a list of AdItem objects: the ad at the wrapped start index
 * fills the header views, and each ad after it is inflated as a row inside exchange_content0. The
 * header buttons hand off to separate listeners. Every row shares this dialog as its click
 * listener, so onClick recovers the row's ad from its tag. It then forwards that ad to
 * ItemRowClickListener.openAd with this dialog's type, page level 2 and the ad's index in the same
 * list.
 */
package com.solsalio.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsalio.Public.AppConfig;
import com.solsalio.Public.ImageLoader;
import com.solsalio.Public.ResourceUtil;
import com.solsalio.model.AdItem;

import java.util.List;

/**
 * Popup over the host showing the ads from the start index: the first with download, more ads (the
 * full-screen list) and close; the ads after it as rows, a tap acting on the row's ad.
 */
public final class AdPopup extends Dialog implements View.OnClickListener {
    Context context;
    int type;
    private List items;

    public AdPopup(Context context, int startIndex, List items) {
        super(context, AppConfig.fullScreen ? android.R.style.Theme_Translucent_NoTitleBar_Fullscreen : android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.items = items;
        ResourceUtil.init(context);
        View view = View.inflate(context, ResourceUtil.getLayoutId("exchange_full_screen_focus"), null);
        setContentView(view);
        // Negative indexes count as 0 and larger ones wrap, so with 5 items a start of 7 gives 2;
        // an empty list makes the % throw ArithmeticException.
        int start = Math.max(0, startIndex) % items.size();
        AdItem item = (AdItem) items.get(start);
        ((TextView) view.findViewById(ResourceUtil.getId("exchange_name"))).setText(item.title);
        ((TextView) view.findViewById(ResourceUtil.getId("exchange_des"))).setText(item.adWords);
        ((TextView) view.findViewById(ResourceUtil.getId("exchange_description"))).setText(item.description);
        new ImageLoader(context, (ImageView) view.findViewById(ResourceUtil.getId("exchange_icon")), item.iconUrl).start();
        view.findViewById(ResourceUtil.getId("exchange_download")).setOnClickListener(new DownloadClickListener(this, item));
        view.findViewById(ResourceUtil.getId("exchange_more")).setOnClickListener(new PopupMoreClickListener(this));
        view.findViewById(ResourceUtil.getId("exchange_back")).setOnClickListener(new DismissDialogClickListener(this));
        LinearLayout content = (LinearLayout) view.findViewById(ResourceUtil.getId("exchange_content0"));
        for (int i = start + 1; i < items.size(); i++) {
            AdItem next = (AdItem) items.get(i);
            View row = View.inflate(context, ResourceUtil.getLayoutId("exchange_component_focus_banner"), null);
            ((TextView) row.findViewById(ResourceUtil.getId("exchange_name0"))).setText(next.title);
            ((TextView) row.findViewById(ResourceUtil.getId("exchange_des0"))).setText(next.adWords);
            new ImageLoader(context, (ImageView) row.findViewById(ResourceUtil.getId("exchange_appIcon0")), next.iconUrl).start();
            row.setTag(next);
            row.setOnClickListener(this);
            // Index childCount - 1 places each row before the layout's last child, so that child
            // stays at the end and the rows keep list order; with no children the index is -1,
            // which appends.
            content.addView(row, content.getChildCount() - 1);
        }
    }

    @Override
    public final void onClick(View row) {
        ItemRowClickListener.openAd(this.context, (AdItem) row.getTag(), this.type, 2, this.items.indexOf(row.getTag()), false);
    }
}
