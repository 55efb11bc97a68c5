/*
 * Implements EventListener, holding an analytics sink and an event tracker adapter supplied at
 * construction.
 */
package ixredor

import o5.EventTrackerSubAdapter
import p7.EventListener
import zd.AnalyticsSender

internal class BidEventListener(
    private val eventSink: AnalyticsSender,
    private val adapter: EventTrackerSubAdapter
) : EventListener {

    override fun onEvent(event: Any?) {
        throw NullPointerException()
    }
}
