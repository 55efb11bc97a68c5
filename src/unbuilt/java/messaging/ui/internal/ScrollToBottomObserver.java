/*
 * Adapter observer that posts a ScrollToPositionRunnable with argument 3 when items are inserted
 * while the list sits at its bottom.
 */
package messaging.ui.internal;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToBottomObserver extends RecyclerView.AdapterDataObserver {
    public final RecyclerView recyclerView;
    public final ScrollController scrollState;

    public ScrollToBottomObserver(ScrollController scrollController, RecyclerView recyclerView) {
        this.scrollState = scrollController;
        this.recyclerView = recyclerView;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeInserted(int i, int i2) {
        // canScrollVertically(1) is false when the list cannot scroll further down, so insertions
        // trigger the post only while the end of the list is showing.
        if (!this.recyclerView.canScrollVertically(1)) {
            ScrollController scrollController = this.scrollState;
            scrollController.recyclerView.post(new ScrollToPositionRunnable(scrollController, 3));
        }
    }
}
