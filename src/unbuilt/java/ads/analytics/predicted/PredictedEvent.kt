/*
 * Holds a cached analytics event as plain data: parameters, name and timestamp.
 */
package ads.analytics.predicted

import android.os.Bundle
import com.lorrafen.analytics.event.AnalyticsEvent

internal class PredictedEvent(
    override val data: Bundle,
    override val name: String,
    override val timestamp: Long
) : AnalyticsEvent
