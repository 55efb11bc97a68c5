/*
 * Replays an app-closed event that an earlier run left in the predicted-event store, as soon as it
 * is built. It also holds the senders, the analytics sink and the foreground timestamp that
 * SessionEventManager reads and writes.
 */
package session

import adevents.AdEventSender
import ads.analytics.predicted.PredictedEventTracker
import analytics.Analytics
import analytics.AnalyticsSender
import app.scopes.DispatcherScopes
import appevents.AppEventSender
import eventsender.EventSender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sessionevents.SessionEventSender

class SessionEventLogger(
    val appEventSender: AppEventSender,
    val adEventSender: AdEventSender,
    val sessionEventSender: SessionEventSender,
    val eventSender: EventSender,
    val sessionStore: PredictedEventTracker
) {
    val sink: AnalyticsSender = Analytics.sender()

    /**
     * Zero until the manager records an open; logAppClosed then falls back to the current time.
     */
    var lastForegroundTime = 0L

    init {
        // Send the event left pending by the previous run, then drop it
        DispatcherScopes.ioScope.launch {
            withContext(Dispatchers.IO) { sessionStore.loadPredictedEvent() }
                ?.send() // send PENDING event if exists.
            sessionStore.clear()
        }
    }
}
