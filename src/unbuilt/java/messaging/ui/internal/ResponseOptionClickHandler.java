/*
 * Reports each chosen response option as one k event named response_option_clicked, stamped with
 * the selection time and passed to eventSink.a.
 */
package messaging.ui.internal;

import java.util.Date;

import zendesk.classic.messaging.f.g;

public final class ResponseOptionClickHandler implements ResponseSelectionListener {

    public final n50.o eventSink;
    public final zendesk.classic.messaging.b_2 session;

    public ResponseOptionClickHandler(n50.o eventSink, zendesk.classic.messaging.b_2 session, zendesk.classic.messaging.f.h_2 config) {

        this.eventSink = eventSink;
        this.session = session;
    }

    @Override
    public final void onResponseSelected(g messageDelivery) {

        // A new Date per call, so each event carries the time of its own selection.
        final Date createdAt = new Date();
        final zendesk.classic.messaging.a_2.k event = new zendesk.classic.messaging.a_2.k("response_option_clicked", createdAt);
        eventSink.a(event);
    }
}
