package com.solsalio.View;

import android.content.DialogInterface;

/**
 * Class DialogCancelListener.
 * 
 */
final class DialogCancelListener implements DialogInterface.OnClickListener{
	
	/** 保存对DownloadConfirmDialog的引用. */
	private DownloadConfirmDialog owner;
	
	/**
	 * Instantiates a new dialog cancel listener.
	 * 
	 * @param o
	 *            the owning dialog
	 */
	DialogCancelListener(final DownloadConfirmDialog o) {
		this.owner = o;
	}
	
	/**
	 * 点击时，对话框收起.
	 * 
	 * @param dialog
	 *            the dialog
	 * @param which
	 *            the which
	 */
	public final void onClick(final DialogInterface dialog, final int which) {
		// Cancels the dialog that sent the click whatever button was pressed, so its cancel
		// handling runs.
		dialog.cancel();
	}
}
