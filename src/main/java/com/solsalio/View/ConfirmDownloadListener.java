/*
 * Holds the confirmation dialog and a report type. A positive click reports with action 3, using
 * the dialog's app, download type, resolved type and position plus this report type, then starts
 * the download and dismisses the dialog.
 */
package com.solsalio.View;

import android.content.DialogInterface;

import com.solsalio.Public.DownloadStarter;
import com.solsalio.ads.ReportTask;

/**
 * "确定" of the download confirmation: reports the download (action 3), starts it, and the dialog
 * closes.
 */
final class ConfirmDownloadListener implements DialogInterface.OnClickListener {
	private DownloadConfirmDialog owner;
	private final int reportType;

	ConfirmDownloadListener(DownloadConfirmDialog owner, int reportType) {
		this.owner = owner;
		this.reportType = reportType;
	}

	public final void onClick(DialogInterface dialog, int which) {
		new ReportTask(3, this.owner.context, this.owner.app, this.owner.downloadType, this.owner.resolveType(),
				this.owner.position, this.reportType).start();
		new DownloadStarter(this.owner.context, this.owner.app, this.owner.downloadType, this.owner.position);
		dialog.dismiss();
	}
}
