/*
 * Runs one config request and settles the manager's shared deferred with its result or error,
 * taking the manager's mutex for each completion.
 */
package config4

import config.LOGGER as ConfigLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.withLock

internal suspend fun <T : Any> MultiRequestManager<T>.runConfigRequest(configRequest: suspend () -> T) {
    try {
        val config = configRequest.invoke()
        mutex.withLock {
            deferred?.complete(config)
        }
    } catch (e: Exception) {
        ConfigLog.config { "$key failed: ${e.message}" }
        // A cancelled request leaves the deferred open, so it is settled by cancel() or by the
        // replacement request that load launches.
        if (e is CancellationException) {
            return
        }
        mutex.withLock {
            deferred?.completeExceptionally(e)
        }
    }
}
