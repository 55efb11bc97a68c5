/*
 * Holds the deferred task currently occupying the slot, or null when free.
 */
package coroutines2

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Deferred

internal class TaskSlot<T> {
    val current = AtomicReference<Deferred<T>?>(null)
}
