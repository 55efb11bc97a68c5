/*
 * Builds an event's JSON by string templating, so the payload must already be valid JSON.
 */
package app.analytics.ets

import entity.EventDbo

internal class EventSerializer {

    fun serializeEvent(event: EventDbo): String {
        return """{"tname":"${event.name}","ttime":${event.time},"payload":${event.payload}}"""
    }
}
