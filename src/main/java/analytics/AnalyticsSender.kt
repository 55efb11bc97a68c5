/*
 * send has no result, while deletion is a Completable the caller must subscribe to.
 */
package analytics

import com.lorrafen.analytics.event.AnalyticsEvent
import io.reactivex.Completable

/**
 * Where the SDK's analytics events go.
 */
interface AnalyticsSender {
    fun send(event: AnalyticsEvent)

    /**
     * Deletes what analytics keeps of this user.
     */
    fun deleteAnalyticsData(): Completable
}
