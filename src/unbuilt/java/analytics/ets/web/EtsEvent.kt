/*
 * Ets payload: a batch of event entities or a single one, each with adid and app id.
 */
package analytics.ets.web

import events.EventEntity

sealed class EtsEvent {
    data class BatchEvent(val adid: String, val appId: String, val events: List<EventEntity>) : EtsEvent()
    data class SingleEvent(val adid: String, val appId: String, val event: EventEntity) : EtsEvent()
}
