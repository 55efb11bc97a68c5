/*
 * Smooth scroller that times every scroll at a fixed 50 ms whatever the distance, so long scrolls
 * finish almost at once.
 */
package messaging.ui.internal;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class FastSmoothScroller extends LinearSmoothScroller {

    public FastSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final int calculateTimeForScrolling(int dx) {
        return 50;
    }
}
