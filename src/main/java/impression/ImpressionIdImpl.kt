/*
 * Numbers impressions under one random session part and stamps that pair onto analytics events.
 */
package impression

import com.lorrafen.analytics.event.AnalyticsEvent
import java.util.UUID

/**
 * An impression id: a random session part and a number that rises with each new impression of it.
 */
class ImpressionIdImpl(private val uuid: String = UUID.randomUUID().toString()) : ImpressionId {

    /**
     * Starts at 0 and is writable here, though the interface exposes it read-only.
     */
    override var id: Int = 0

    override fun onEvent(event: AnalyticsEvent.EventBuilder) {
        // Gives the same uuid-id text as toString, such as "<uuid>-3" once id is 3.
        event.param("$uuid-$id", "impression_id")
    }

    override fun toString(): String = "$uuid-$id"
}
