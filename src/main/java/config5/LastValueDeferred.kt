/*
 * Pairs an atomically held latest value with a one-time completion signal; await suspends until
 * completion is signalled, then returns the stored value.
 */
package config5

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred

internal class LastValueDeferred<T : Any> {

    val value = AtomicReference<T>()
    val completion = CompletableDeferred<Unit>()

    suspend fun await(): T {
        completion.await()
        return requireNotNull(value.get()) { "Config has not been set yet." }
    }
}
