/*
 * Builds an alert dialog that shows one ad item's details: its ad words as the title, provider,
 * name, an optional size, the description and an icon. The layout is chosen by the current
 * orientation, portrait or landscape. The OK button hands the item, position, report action and
 * download mode to AdActionClickListener, and the cancel button goes to
 * AppInfoCancelClickListener. resolveType maps the stored download mode to a type value.
 */
package com.solsalio.View;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsalio.Public.AdUtil;
import com.solsalio.Public.AppConfig;
import com.solsalio.Public.DensityUtil;
import com.solsalio.Public.ImageLoader;
import com.solsalio.Public.ResourceUtil;
import com.solsalio.View.res.ViewIds;
import com.solsalio.model.AdItem;

public final class AppInfoDialog extends AlertDialog {
    Context context;
    int mode;
    /**
     * Static, so every dialog shares it, and each constructor overwrites it before inflating.
     */
    private static int layoutRes = 0;

    /**
     * download is stored as mode and also passed to the OK listener; position and reportAction are
     * only forwarded to that listener.
     */
    public AppInfoDialog(Context context, final AdItem app, int download, int position, int reportAction) {
        super(context);
        this.context = context;
        this.mode = download;
        this.setInverseBackgroundForced(true);
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(!DensityUtil.isPortrait(this.context)) {
            // ResourceUtil.init is called with this context before each ResourceUtil lookup in
            // this constructor.
            ResourceUtil.init(this.context);
            layoutRes = ResourceUtil.getLayoutId("exchange_download_dialog_landscape");
        } else {
            ResourceUtil.init(this.context);
            layoutRes = ResourceUtil.getLayoutId("exchange_download_dialog");
        }
        View dialogView = layoutInflater.inflate(layoutRes, null);
        // Zero spacing on all four sides lets the inflated layout fill the dialog content area
        // without AlertDialog's default padding.
        this.setView(dialogView, 0, 0, 0, 0);
        ResourceUtil.init(this.context);
        ((TextView)dialogView.findViewById(ResourceUtil.getId("exchange_download_popup_title"))).setText(app.adWords);
        ((TextView)dialogView.findViewById(ViewIds.getProviderTextId(this.context))).setText("开发：" + app.provider);
        ((TextView)dialogView.findViewById(ViewIds.getNameTextId(this.context))).setText("名称：" + app.title);
        ResourceUtil.init(this.context);
        TextView sizeTitle = (TextView)dialogView.findViewById(ResourceUtil.getId("exchange_size"));

        // When AppConfig.showSize is false the size view is set to GONE, so it takes no layout
        // space instead of leaving a blank gap.
        if(AppConfig.showSize) {
            sizeTitle.setText(AdUtil.formatSize(this.context, app.size));
        } else {
            sizeTitle.setVisibility(View.GONE);
        }

        ((TextView)dialogView.findViewById(ViewIds.getDescriptionTextId(this.context))).setText(app.description);
        ResourceUtil.init(this.context);
        ImageView photo = (ImageView)dialogView.findViewById(ResourceUtil.getId("exchange_photo"));
        // The icon is handed to an ImageLoader that is started here, while the buttons are still
        // being wired.
        ImageLoader loader = new ImageLoader(this.context, photo, app.iconUrl);
        loader.start();
        ResourceUtil.init(this.context);
        Button okButton = (Button)dialogView.findViewById(ResourceUtil.getId("exchange_ok"));
        okButton.setOnClickListener(new AdActionClickListener(this, app, position, reportAction, download));
        ResourceUtil.init(this.context);
        Button cancelButton = (Button)dialogView.findViewById(ResourceUtil.getId("exchange_cancel"));
        cancelButton.setOnClickListener(new AppInfoCancelClickListener(this));
        // Only the window height is forced to MATCH_PARENT; the width keeps AlertDialog's default.
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(attributes);
    }

    /**
     * Modes 4, 5 and 7 give type 3, and every other mode gives 2. Example: mode 5 falls through
     * case 4 to type 3, while mode 6 matches no case and keeps 2.
     */
    final int resolveType() {
        int type = 2;
        switch(this.mode) {
            case 4:
            case 5:
                type = 3;
                break;
            case 7:
                type = 3;
        }

        return type;
    }
}
