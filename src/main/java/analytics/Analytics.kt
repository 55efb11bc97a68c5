/*
 * A singleton AnalyticsSender that only writes events to the analytics logger. get returns this
 * same object.
 */
package analytics

import app.analytics.module.AnalyticsLog
import com.lorrafen.analytics.event.AnalyticsEvent
import io.reactivex.Completable

/**
 * The analytics of the process. Events are logged; they are not kept on the device.
 */
object Analytics : AnalyticsSender {

    fun get(): AnalyticsSender = this

    override fun send(event: AnalyticsEvent) {
        AnalyticsLog.LOGGER.info { "[Analytics] $event" }
    }

    /**
     * fromAction runs on each subscription, so every subscriber logs the line and then completes.
     */
    override fun deleteAnalyticsData(): Completable = Completable.fromAction {
        AnalyticsLog.LOGGER.info { "[Analytics] nothing kept to delete" }
    }
}
