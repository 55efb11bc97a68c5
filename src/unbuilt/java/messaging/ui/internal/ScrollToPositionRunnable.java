/*
 * Scrolls the controller's list toward its last adapter position in one of three modes: 1 jumps
 * with an offset, 2 smooth-scrolls at default speed, 3 smooth-scrolls with FastSmoothScroller's
 * fixed 50 ms timing; other modes and empty adapters do nothing.
 */
package messaging.ui.internal;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionRunnable implements Runnable {

    public final ScrollController controller;
    public final int scrollMode;

    public ScrollToPositionRunnable(ScrollController controller, int scrollMode) {
        this.controller = controller;
        this.scrollMode = scrollMode;
    }

    @Override
    public final void run() {

        final LinearLayoutManager lm = controller.layoutManager;
        final RecyclerView rv = controller.recyclerView;

        // An empty adapter gives -1 and skips every mode.
        final int bottomPosition = controller.adapter.getItemCount() - 1;

        if (bottomPosition >= 0) {

            if (scrollMode == 1) {
                // jump so that the last item sits just above the bottom padding

                RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(bottomPosition);

                // Stays 0 when the last item has no bound view holder, for instance when it is off
                // screen, so only the bottom padding shapes the offset.
                int bottomViewHeight = 0;
                if (vh != null) {
                    bottomViewHeight = vh.itemView.getHeight();
                }

                // Example: a 200 px last item and 120 px bottom padding give an offset of -(200 +
                // 120) = -320.
                lm.scrollToPositionWithOffset(bottomPosition, (bottomViewHeight + rv.getPaddingBottom()) * -1);

            } else if (scrollMode == 3) {
                // fast smooth scroll
                final RecyclerView.SmoothScroller speedLimitedSmoothScroller = new FastSmoothScroller(rv.getContext());
                speedLimitedSmoothScroller.setTargetPosition(bottomPosition);
                lm.startSmoothScroll(speedLimitedSmoothScroller);

            } else if (scrollMode == 2) {
                // default smooth scroll
                final RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(rv.getContext());
                smoothScroller.setTargetPosition(bottomPosition);
                lm.startSmoothScroll(smoothScroller);
            }
        }
    }
}
