/*
 * Callback invoked with the response option a user chose.
 */
package messaging.ui.internal;

import zendesk.classic.messaging.f.g;

public interface ResponseSelectionListener {
    void onResponseSelected(g messageDelivery);
}
