package comm.base.utils;

import android.content.DialogInterface;

final class DialogOptionSelectListener implements DialogInterface.OnClickListener {
    private final PairCallback callback;
    private final int requestCode;
    private final int returnCode;

    DialogOptionSelectListener(PairCallback callback, int requestCode, int returnCode) {
        this.callback = callback;
        this.requestCode = requestCode;
        this.returnCode = returnCode;
    }

    /**
     * Reports the stored request code and return code rather than the clicked position in
     * which. A null callback makes this a no-op.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (callback != null)
            callback.onResult(requestCode, returnCode);
    }
}
