/*
 * Click listener that sends one event named "reconnect_button_clicked" to the event sink, stamped
 * with the current time.
 */
package messaging.ui.internal;

import android.view.View;

import java.util.Date;

import messaging.core.EventSink;

import zendesk.classic.messaging.a_2.j;
import zendesk.classic.messaging.b_2;

public final class ReconnectClickListener implements View.OnClickListener {
    public final EventSink eventSink;
    public final b_2 messagingController;

    public ReconnectClickListener(EventSink eventSink, b_2 messagingController) {
        this.eventSink = eventSink;
        this.messagingController = messagingController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A new Date is taken for each click, so each event carries its own click time.
        this.eventSink.onEvent(new j("reconnect_button_clicked", new Date()));
    }
}
