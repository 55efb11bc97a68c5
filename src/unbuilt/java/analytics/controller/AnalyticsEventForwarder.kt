package analytics.controller

import app.scopes.DispatcherScopes
import com.lorrafen.analytics.event.AnalyticsEvent
import kotlinx.coroutines.launch

/**
 * Forwards every received event to the controller, launching the dispatch on ioScope.
 */
internal class AnalyticsEventForwarder(
    private val controller: AnalyticsControllerImpl
) : (AnalyticsEvent) -> Unit {
    /**
     * Returns at once; the dispatch runs later on ioScope, so events sent in quick succession are
     * not guaranteed to reach the controller in order.
     */
    override fun invoke(event: AnalyticsEvent) {
        DispatcherScopes.ioScope.launch { dispatchEvent(controller, event) }
    }
}
