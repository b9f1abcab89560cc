/*
 * Dialog click listener that sends a fixed request code and choice to a PairCallback and ignores
 * the dialog and the button index. With a null callback a click does nothing.
 */
package comm.base.utils;

import android.content.DialogInterface;

final class PositiveButtonListener implements DialogInterface.OnClickListener {
	private final PairCallback callback;
    private final int requestCode;
    /**
     * DialogFactory.createDialog passes the first map key, used for the positive button, here.
     */
    private final int choice;
    
	PositiveButtonListener (final PairCallback callback, final int requestCode, final int choice) {
		this.callback = callback;
		this.requestCode = requestCode;
		this.choice = choice;
	}
	
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        if (this.callback != null) {
            this.callback.onResult(this.requestCode, this.choice);
        }
    }
}
