/*
 * [changes] emits each new Result; [get] reads the current one.
 */
package metrics

import kotlinx.coroutines.flow.StateFlow

/**
 * A metric whose current values can be read and watched.
 */
interface Stateful<R> {
    val changes: StateFlow<Result<R>>

    fun get(): Result<R>
}
