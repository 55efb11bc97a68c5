/*
 * Offers a static helper that logs prefix followed by message at verbose level, and acts as a
 * registry event that only casts its listener.
 */
package app.settings;

import com.ironsource.mediationsdk.logger.IronLog;

import util.ListenerRegistry;

public final class VerboseLogger implements ListenerRegistry.Event {
    public static void logVerbose(String prefix, String message, IronLog log) {
        // The prefix comes first and the message follows with no separator, so any spacing must
        // already be part of the strings.
        log.verbose(new StringBuilder(prefix).append(message).toString());
    }

    @Override
    public final void invoke(Object listener) {
        ((AnalyticsListener) listener).getClass();
    }
}
