/*
 * Decorates another AnalyticsSender: every event is counted by name in a concurrent map and then
 * forwarded. getEvents returns a sorted snapshot of the counts.
 */
package events

import analytics.AnalyticsSender
import com.lorrafen.analytics.event.AnalyticsEvent
import io.reactivex.Completable
import java.util.concurrent.ConcurrentHashMap

/**
 * Passes the ads engines' events on to [analytics] and counts them by name, for the personalised
 * delay between interstitials.
 */
internal class EventsRepository(private val analytics: AnalyticsSender) : AnalyticsSender {

    private val counts = ConcurrentHashMap<String, Int>()

    override fun send(event: AnalyticsEvent) {
        // merge starts a new name at 1 and adds one atomically, so concurrent sends keep an exact
        // count.
        counts.merge(event.name, 1, Int::plus)
        analytics.send(event)
    }

    /**
     * Counts are cleared only when the Completable is subscribed, and before the wrapped deletion
     * runs.
     */
    override fun deleteAnalyticsData(): Completable = Completable.fromAction { counts.clear() }
        .andThen(analytics.deleteAnalyticsData())

    /**
     * Each event name sent with its count, in name order.
     */
    fun getEvents(): List<Pair<String, Int>> = counts.toSortedMap().map { (name, count) -> name to count }
}
