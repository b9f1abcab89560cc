package com.solsalio.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsalio.Public.AppConfig;
import com.solsalio.Public.ImageLoader;
import com.solsalio.Public.ResourceUtil;
import com.solsalio.model.AdItem;

import java.util.List;

/**
 * Popup over the host showing one ad, the one at the start index: download, more ads (the
 * full-screen list) or close.
 */
public final class AdPopup extends Dialog {
    Context context;
    int type;

    public AdPopup(Context context, int startIndex, List items) {
        super(context, AppConfig.fullScreen ? android.R.style.Theme_Translucent_NoTitleBar_Fullscreen : android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        ResourceUtil.init(context);
        View view = View.inflate(context, ResourceUtil.getLayoutId("exchange_full_screen_focus"), null);
        setContentView(view);
        AdItem item = (AdItem) items.get(Math.max(0, startIndex) % items.size());
        ((TextView) view.findViewById(ResourceUtil.getId("exchange_name"))).setText(item.title);
        ((TextView) view.findViewById(ResourceUtil.getId("exchange_des"))).setText(item.adWords);
        ((TextView) view.findViewById(ResourceUtil.getId("exchange_description"))).setText(item.description);
        new ImageLoader(context, (ImageView) view.findViewById(ResourceUtil.getId("exchange_icon")), item.iconUrl).start();
        view.findViewById(ResourceUtil.getId("exchange_download")).setOnClickListener(new DownloadClickListener(this, item));
        view.findViewById(ResourceUtil.getId("exchange_more")).setOnClickListener(new ShowDialogClickListener2(this));
        view.findViewById(ResourceUtil.getId("exchange_back")).setOnClickListener(new DismissDialogClickListener(this));
    }
}
