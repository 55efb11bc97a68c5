/*
 * Merges concurrent loads of one config into a single in-flight request whose result every caller
 * awaits. The mutex guards the job and the deferred. load joins the running request, or starts a
 * new one when none is pending. With force, it cancels the running job and relaunches into the
 * same deferred. cancel stops the job and fails the deferred, so waiting callers get a
 * CancellationException.
 */
package config4

import app.scopes3.CoroutineScopes
import config.LOGGER as ConfigLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class MultiRequestManager<T : Any>(val key: String) {

    private var job: Job? = null
    var deferred: CompletableDeferred<T>? = null
    val mutex = Mutex()

    suspend fun cancel() {
        mutex.withLock {
            if (job != null) {
                ConfigLog.config { "$key cancel" }
                job?.cancel()
            }
            // This runs even when no job exists, so an open deferred is always failed here.
            deferred?.completeExceptionally(CancellationException())
        }
    }

    suspend fun load(force: Boolean, configRequest: suspend () -> T): T {
        mutex.withLock {
            when {
                // Example: a second non-forced call during a load adds no request and just waits
                // on the existing deferred.
                deferred != null && !deferred!!.isCompleted && !force -> {
                    ConfigLog.config { "$key already loading. Ignore and wait for result" }
                }
                deferred == null || deferred!!.isCompleted -> {
                    ConfigLog.config { "$key start new config request" }
                    deferred = CompletableDeferred()
                    job = CoroutineScopes.secondaryScope.launch { runConfigRequest(configRequest) }
                }
                else -> {
                    ConfigLog.config { "$key already loading. Cancel previous request" }
                    // The old job is joined before relaunching, so it cannot complete the shared
                    // deferred after the new job starts.
                    job?.cancelAndJoin()
                    job = CoroutineScopes.secondaryScope.launch { runConfigRequest(configRequest) }
                }
            }
        }

        // Awaited outside the lock so other callers and the runner can take the mutex meanwhile.
        return deferred?.await() ?: throw CancellationException()
    }
}
