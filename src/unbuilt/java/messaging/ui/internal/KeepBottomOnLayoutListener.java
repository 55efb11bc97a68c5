/*
 * Layout listener that posts a ScrollToPositionRunnable with argument 1 when the observed view
 * shrinks while the list's last item was fully visible.
 */
package messaging.ui.internal;

import android.view.View;

import androidx.annotation.NonNull;

public final class KeepBottomOnLayoutListener implements View.OnLayoutChangeListener {
    public final MessageListAdapter adapter;
    public final ScrollController controller;

    public KeepBottomOnLayoutListener(ScrollController scrollController, MessageListAdapter messageListAdapter) {
        this.controller = scrollController;
        this.adapter = messageListAdapter;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(@NonNull View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // i4 and i8 are the new and old bottom edges, so this fires when the view got shorter. It
        // acts only if the last adapter index equals lastTotalItems, which ScrollTracker sets to
        // the previous last-fully-visible position.
        if (i4 < i8 && this.adapter.getItemCount() - 1 == this.controller.lastTotalItems) {
            this.controller.recyclerView.post(new ScrollToPositionRunnable(this.controller, 1));
        }
    }
}
