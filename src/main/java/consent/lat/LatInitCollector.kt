package consent.lat

import applifecycle.ApplicationTracker
import kotlinx.coroutines.flow.FlowCollector

class LatInitCollector(
    private val provider: LatProviderImpl,
    private val applicationTracker: ApplicationTracker
) {
    suspend fun run() {
        // Refreshes once at start, then again on each foreground event.
        provider.refresh()
        applicationTracker.flow(false)
            .collect(
                LatValueFilter(FlowCollector { provider.refresh() })
            )
    }
}
