/*
 * Holds a name and a parameter Bundle. Each send builds a new AnalyticsEvent from them and passes
 * it to the given sender.
 */
package analyticsevent

import analytics.AnalyticsSender
import android.os.Bundle
import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * An event with the given parameters and name, sent as it is.
 */
@Suppress("UNUSED_PARAMETER")
class CustomEvent(private val params: Bundle, private val name: String, first: Boolean, second: Boolean) {

    fun send(sender: AnalyticsSender) = sender.send(AnalyticsEvent(name, params))
}
