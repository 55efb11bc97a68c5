/*
 * Handles a failed refresh: logs the message, re-emits the current state as non-initial, and
 * releases the refresh guard.
 */
package consent.lat

import consentlog.ConsentLog
import coroutine.appScope
import java.util.logging.Level
import kotlinx.coroutines.launch

internal class RefreshErrorHandler(
    private val provider: LatProviderImpl
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        ConsentLog.log(Level.WARNING) { "[LatProvider] Error on LAT refresh: " + error.message }
        appScope.launch { LatStateEmitJob(provider).invoke() }
        provider.refreshing.set(false)
    }
}
