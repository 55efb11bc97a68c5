/*
 * Tracks whether an id may be read and publishes the result through a replaying shared flow.
 * setAccessible decides whether anything changed. It then launches a fetch that runs the
 * subclass's getId under a retry loop on the IO dispatcher, and emits either the id or defaultId.
 */
package identification

import app.receivers.DispatcherHolder
import app.scopes3.CoroutineScopes
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retry.RetryHelper

/**
 * Base class for ids that may only be read once access was granted
 */
internal abstract class BaseLimitedAccessId(val tag: String) {

    val defaultId = ""

    /**
     * Set by setAccessible; subclasses read it to stop fetching while access is off.
     */
    val warned = AtomicBoolean()

    val accessibleFlag = AtomicBoolean()
    /**
     * Replay of 1 hands late collectors the last emitted value.
     */
    private val accessibleEvents = MutableSharedFlow<String>(replay = 1)

    /**
     * Emits the id, or [defaultId] when it is not accessible
     */
    val accessibleState: SharedFlow<String> = accessibleEvents.asSharedFlow()

    private val retryDelays = longArrayOf(5, 15, 30, 300) // 5, 15, 30 seconds and 5 minutes

    /**
     * Make accessing id [accessible]
     */
    fun setAccessible(accessible: Boolean) {
        // Proceeds when the flag flips, or on the first call. Example: the first
        // setAccessible(false) fails the compare because the flag is already false, but warned was
        // false, so defaultId is emitted. A second false call is skipped. Because ||
        // short-circuits, a flip leaves warned unchanged.
        if (accessibleFlag.compareAndSet(!accessible, accessible) ||
            !warned.getAndSet(true)
        ) {
            if (LOGGER.isEnabled) {
                LOGGER.logger.log(Level.CONFIG, "$tag accessible = $accessible")
            }

            CoroutineScopes.secondaryScope.launch {
                val data = if (accessible) {
                    val id = withContext(DispatcherHolder.io) {
                        getIdInternal()
                    }

                    // Rechecked after the fetch, since access may have been withdrawn while
                    // retrying.
                    if (accessibleFlag.get() && id.isNotEmpty()) {
                        id
                    } else {
                        defaultId
                    }
                } else {
                    defaultId
                }
                accessibleEvents.emit(data)
            }
        }
    }

    /**
     * An Exception escaping every retry becomes defaultId.
     */
    private suspend fun getIdInternal(): String = try {
        RetryHelper.retry(
            delaysSec = retryDelays,
            logEnabled = true,
            onError = {
                if (LOGGER.isEnabled) {
                    LOGGER.logger.log(Level.CONFIG, "$tag will retry in $it(s)")
                }
            }
        ) {
            getId().also { consentId ->
                if (LOGGER.isEnabled) {
                    LOGGER.logger.log(Level.FINE, "$tag: $consentId")
                }
            }
        }
    } catch (error: Exception) {
        if (LOGGER.isEnabled) {
            LOGGER.logger.log(Level.SEVERE, "Error on $tag fetch", error)
        }
        defaultId
    }

    abstract suspend fun getId(): String
}
