package comm.base.utils;

import android.content.DialogInterface;

final class DialogOptionClickListener implements DialogInterface.OnClickListener {
    private final PairCallback callback;
    private final int index;
    private final int value;

    DialogOptionClickListener(PairCallback callback, int index, int value) {
        this.callback = callback;
        this.index = index;
        this.value = value;
    }

    /**
     * Ignores the dialog's button index and reports the index and value fixed at construction.
     * Does nothing without a callback.
     */
    @Override
    public final void onClick(DialogInterface dialog, int ignore) {
        if (callback != null)
            callback.onResult(index, value);
    }
}
