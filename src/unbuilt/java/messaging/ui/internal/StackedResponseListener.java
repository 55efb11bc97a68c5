/*
 * Marks the chosen option as selected in view.b, rebinds the first row equal to it so it redraws,
 * then forwards the selection to the handler when one is set.
 */
package messaging.ui.internal;

import zendesk.classic.messaging.f.g;
import zendesk.classic.messaging.ui.StackedResponseOptionsView;

public final class StackedResponseListener implements ResponseSelectionListener {

    public final StackedResponseOptionsView view;
    public final ResponseCallbacks callbacks;

    public StackedResponseListener(StackedResponseOptionsView view, ResponseCallbacks callbacks) {
        this.view = view;
        this.callbacks = callbacks;
    }


    @Override
    public final void onResponseSelected(g item) {

        // Set before notifying so the rebind sees the new selection; it stays set even when no row
        // matches.
        view.b.selectedItem = item;

        for (int i = 0; i < view.b.getItemCount(); i++) {

            g message = view.b.getCurrentList().get(i);

            if (message.equals(item)) {
                view.b.notifyItemChanged(i);
                break;
            }
        }

        if (callbacks.handler != null) {
            callbacks.handler.onResponseSelected(item);
        }
    }
}
