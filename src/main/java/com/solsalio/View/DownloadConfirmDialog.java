/*
 * Confirm dialog that asks whether to download an ad item by title. The positive button goes to
 * ConfirmDownloadListener with the report type, and the negative button goes to
 * DialogCancelListener. resolveType maps downloadType exactly as AppInfoDialog does: 4, 5 or 7
 * give 3, and anything else gives 2.
 */
package com.solsalio.View;

import android.app.AlertDialog;
import android.content.Context;

import com.solsalio.model.AdItem;

public final class DownloadConfirmDialog extends AlertDialog
{
	AdItem app;
	int position;
	int	downloadType;
	Context context;

	public DownloadConfirmDialog(Context context, AdItem app, int downloadType, int position, int reportType)
	{
		super(context);
		this.context = context;
		this.app = app;
		this.downloadType = downloadType;
		this.position = position;

		// app must be non-null, because its title is read here.
		this.setMessage("下载 " + this.app.title);
		this.setButton(BUTTON_POSITIVE, "确定", new ConfirmDownloadListener(this, reportType));
		this.setButton(BUTTON_NEGATIVE, "取消", new DialogCancelListener(this));
	}

	final int resolveType() {
		int type = 2;
		switch(this.downloadType) {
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
