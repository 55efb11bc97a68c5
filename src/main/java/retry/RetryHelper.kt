/*
 * Retries a suspending block with a fixed list of waits between tries, logging and reporting each
 * failure.
 */
package retry

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.delay
import log.LogSettings

object RetryHelper {

    private val log = LogSettings("Retry", "com.lorrafen.retry")

    /**
     * Runs [block] until it succeeds: after each failure [onError] is told the wait and the next
     * try follows after the next of [delaysSec]. Once they are used up, the last failure is thrown,
     * as an Exception.
     */
    suspend fun <T> retry(
        delaysSec: LongArray,
        logEnabled: Boolean,
        onError: ((Long) -> Unit)? = null,
        block: suspend () -> T,
    ): T {
        // Each delay allows one try, and one last try follows the loop. So delaysSec {1, 5} gives
        // up to three tries with waits of 1 s and 5 s, and an empty array gives a single try.
        for (delaySec in delaysSec) {
            try {
                return block()
            } catch (e: CancellationException) {
                // Cancellation is rethrown at once, so a cancelled caller is never retried.
                throw e
            } catch (e: Throwable) {
                if (logEnabled) log.d { "Failed: ${e.message}, retry in $delaySec s" }
                onError?.invoke(delaySec)
                delay(delaySec * 1000)
            }
        }
        try {
            return block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Throwables that are not Exceptions, such as Errors, are wrapped so the caller always
            // gets an Exception.
            throw e as? Exception ?: Exception(e)
        }
    }
}
