package com.solsalio.View;

import android.content.Context;
import android.widget.TextView;

/**
 * Title of a scroll-list cell. It always counts as focused, so its marquee keeps running.
 */
final class SecondSearchTextWatcher extends TextView {

    SecondSearchTextWatcher(ScrollListHandler handler, Context context) {
        super(context);
    }

    @Override
    public final boolean isFocused() {
        return true;
    }
}
