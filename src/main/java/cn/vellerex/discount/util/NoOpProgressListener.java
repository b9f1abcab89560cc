package cn.vellerex.discount.util;

import comm.base.utils.PairCallback;

/**
 * Dialog callback whose onResult ignores both values and does nothing: the button only closes the dialog.
 */
public final class NoOpProgressListener implements PairCallback {
    @Override
    public final void onResult(int requestCode, int returnCode) {
    }
}
