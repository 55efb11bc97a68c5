/*
 * On selection, replaces the list in view.b with a one-element list of the chosen option, so only
 * that option remains, then forwards the selection to the handler when one is set.
 */
package messaging.ui.internal;

import java.util.Collections;

import zendesk.classic.messaging.ui.ResponseOptionsView;

public final class ResponseOptionsListener implements ResponseSelectionListener {

    public final ResponseOptionsView view;
    public final ResponseCallbacks callbacks;

    public ResponseOptionsListener(ResponseOptionsView view, ResponseCallbacks callbacks) {
        this.view = view;
        this.callbacks = callbacks;
    }

    @Override
    public final void onResponseSelected(zendesk.classic.messaging.f.g messageDelivery) {
        // singletonList is immutable and holds exactly the selected item.
        view.b.submitList(Collections.<zendesk.classic.messaging.f.g>singletonList(messageDelivery));
        // handler is @Nullable in ResponseCallbacks, so it is only called when present.
        if (callbacks.handler != null) {
            callbacks.handler.onResponseSelected(messageDelivery);
        }
    }
}
