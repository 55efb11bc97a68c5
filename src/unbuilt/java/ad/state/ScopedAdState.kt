/*
 * Adds a coroutine scope, created on first use, that is cancelled when this state is destroyed.
 */
package ad.state

import concurrency.CoroutineDispatchers

internal class ScopedAdState(
    parent: String,
    private val coroutineDispatchers: CoroutineDispatchers
) : DefaultAdState(parent) {

    /**
     * PUBLICATION mode lets concurrent first reads each build a scope, but only one is kept.
     */
    val scope by lazy(LazyThreadSafetyMode.PUBLICATION) {
        AdStateScope(this, coroutineDispatchers)
    }
}
