package comm.base.utils;

import android.content.DialogInterface;

final class DialogOptionSelectListener implements DialogInterface.OnClickListener {
    private final PairCallback callback;
    private final int index;
    private final int value;

    DialogOptionSelectListener(PairCallback callback, int index, int value) {
        this.callback = callback;
        this.index = index;
        this.value = value;
    }

    /**
     * Reports the stored index and value rather than the clicked position in which. A null
     * callback makes this a no-op.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (callback != null)
            callback.onResult(index, value);
    }
}
