package cn.vellerex.discount.util;

import comm.base.utils.PairCallback;

/**
 * Progress callback whose onProgress ignores both values and does nothing.
 */
public final class NoOpProgressListener implements PairCallback {
    @Override
    public final void onProgress(int progress, int total) {
    }
}
