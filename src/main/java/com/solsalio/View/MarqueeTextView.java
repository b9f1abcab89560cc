package com.solsalio.View;

import android.content.Context;
import android.widget.TextView;

/**
 * Title of a scroll-list cell. It always counts as focused, so its marquee keeps running.
 */
final class MarqueeTextView extends TextView {

    MarqueeTextView(ScrollListHandler handler, Context context) {
        super(context);
    }

    @Override
    public final boolean isFocused() {
        return true;
    }
}
