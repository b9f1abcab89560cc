package comm.base.utils;

import android.content.DialogInterface;

final class DialogOptionClickListener implements DialogInterface.OnClickListener {
    private final PairCallback callback;
    private final int requestCode;
    private final int returnCode;

    DialogOptionClickListener(PairCallback callback, int requestCode, int returnCode) {
        this.callback = callback;
        this.requestCode = requestCode;
        this.returnCode = returnCode;
    }

    /**
     * Ignores the dialog's button index and reports the request code and return code fixed at
     * construction. Does nothing without a callback.
     */
    @Override
    public final void onClick(DialogInterface dialog, int ignore) {
        if (callback != null)
            callback.onResult(requestCode, returnCode);
    }
}
