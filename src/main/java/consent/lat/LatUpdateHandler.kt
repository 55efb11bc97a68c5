/*
 * Handles a successful refresh: publishes the new value to state and preference, then releases the
 * guard.
 */
package consent.lat

import consentlog.ConsentLog
import coroutine.appScope
import java.util.logging.Level
import kotlinx.coroutines.launch

internal class LatUpdateHandler(
    private val provider: LatProviderImpl
) : (Boolean) -> Unit {
    override fun invoke(isEnabled: Boolean) {
        ConsentLog.log(Level.CONFIG) { "[LatProvider] LAT updated, isEnabled=$isEnabled" }
        // Launched rather than awaited, so this emit may land after the preference write.
        appScope.launch { LatStateSetJob(provider, isEnabled).invoke() }
        provider.latEnabled.set(isEnabled)
        provider.refreshing.set(false)
    }
}
