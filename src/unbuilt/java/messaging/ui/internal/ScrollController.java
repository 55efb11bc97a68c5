/*
 * Bundles a RecyclerView, its layout manager and adapter with two last-seen counters; the
 * constructor attaches scroll, layout-change and data observers that each receive this controller
 * and so share its views and state.
 */
package messaging.ui.internal;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollController {

    public int lastTotalItems = 0;
    public int lastFirstVisible = 0;

    public final RecyclerView recyclerView;
    public final LinearLayoutManager layoutManager;
    public final ItemAdapter adapter;

    public ScrollController(@NonNull final RecyclerView recyclerView,
                            @NonNull final LinearLayoutManager layoutManager,
                            @NonNull final ItemAdapter adapter) {

        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.adapter = adapter;

        // Registered once per construction, so building a second controller for the same views
        // adds a second set of listeners.
        recyclerView.addOnScrollListener(new ControllerScrollListener(this, layoutManager));
        recyclerView.addOnLayoutChangeListener(new LayoutChangeListener(this, adapter));

        adapter.registerAdapterDataObserver(new AdapterDataObserver(this, recyclerView));
    }

}
