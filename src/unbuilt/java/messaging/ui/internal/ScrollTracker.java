/*
 * Scroll listener that stores the last fully visible item position in the shared controller on
 * every scroll event, and keeps the reading from the event before.
 */
package messaging.ui.internal;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollTracker extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final ScrollController scrollState;

    public ScrollTracker(ScrollController scrollController, LinearLayoutManager linearLayoutManager) {
        this.scrollState = scrollController;
        this.layoutManager = linearLayoutManager;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        ScrollController scrollController = this.scrollState;
        // Order matters: the old reading moves to lastTotalItems before the new one is taken. For
        // example, readings 5 then 8 leave lastTotalItems at 5 and lastFirstVisible at 8.
        scrollController.lastTotalItems = scrollController.lastFirstVisible;
        scrollController.lastFirstVisible = this.layoutManager.findLastCompletelyVisibleItemPosition();
    }
}
