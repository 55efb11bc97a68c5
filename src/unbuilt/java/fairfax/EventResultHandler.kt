/*
 * Serves as the completion callback for one analytics event request. A successful Result writes an
 * INFO line and a failure writes a SEVERE line with the error message. Each line is tagged with
 * the adapter key and the event name, and nothing is written unless AnalyticsLog is enabled.
 */
package fairfax

import com.lorrafen.analytics.event.AnalyticsEvent
import java.util.logging.Level
import kotlin.Function1
import app.analytics.module.AnalyticsLog

class EventResultHandler(
    private val adapter: FairFaxAdapter,
    private val event: AnalyticsEvent
) : Function1<Result<Unit>, Unit> {

    override fun invoke(result: Result<Unit>) {
        val name = adapter.key
        result.onSuccess {
            if (AnalyticsLog.enabled) {
                AnalyticsLog.logger.log(Level.INFO, "$name EVENT ${event.name} REGISTERED SUCCESSFULLY")
            }
        }
        result.onFailure { error: Throwable ->
            if (AnalyticsLog.enabled) {
                AnalyticsLog.logger.log(
                    Level.SEVERE,
                    "$name EVENT ${event.name} NOT REGISTERED! ${error.message}"
                )
            }
        }
    }

}
