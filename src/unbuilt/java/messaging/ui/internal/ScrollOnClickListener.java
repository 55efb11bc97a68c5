/*
 * Each click posts a mode 1 ScrollToPositionRunnable to the controller's RecyclerView, so the jump
 * runs after the current event finishes rather than inside it.
 */
package messaging.ui.internal;

import android.view.View;

public final class ScrollOnClickListener implements View.OnClickListener {
    public final ScrollController controller;

    public ScrollOnClickListener(ScrollController controller) {
        this.controller = controller;
    }
    @Override
    public final void onClick(View v) {
        // mode 1: jump to the last item
        controller.recyclerView.post(new ScrollToPositionRunnable(controller, 1));
    }
}
