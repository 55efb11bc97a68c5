/*
 * Logs under the app-events behavior that the app index was sent once the Graph request reports
 * back, whatever its response holds.
 */
package app.events3;

import com.facebook.GraphRequest;
import com.facebook.internal.q_2;

import logging.LogBehavior;

public final class AppIndexCallback implements GraphRequest.b_2 {

    public AppIndexCallback() {
    }

    @Override
    public final void b(com.facebook.g response) {
        q_2.a_2 logger = q_2.c;
        String str = LogTag.get();
        q_2.a_2.a(LogBehavior.APP_EVENTS, str, "App index sent to FB!");
    }
}
