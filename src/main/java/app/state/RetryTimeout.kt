/*
 * Hands out retry delays from a list, advancing one step per call and staying on the last entry.
 * One lock guards every change to the index. Each reconnection and each foreground event resets
 * the position to the first delay.
 */
package app.state

import applifecycle.ApplicationTracker
import app.coroutines.CoroutineScopes
import app.network2.ConnectionSource
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class RetryTimeout(
    retryStrategy: List<Long>,
    connectionManager: ConnectionSource,
    applicationTracker: ApplicationTracker,
) : AdRetryTimeout {

    private var strategy = retryStrategy
    private val lock = ReentrantLock()
    private var index: Int = 0

    override fun setStrategy(value: List<Long>) {
        require(value.isNotEmpty()) { "Retry Strategy can't be empty" }

        lock.withLock {
            if (strategy == value) return
            val previous = strategy[index]
            // Keeps the position by value. For example, at index 2 of [1000, 5000, 30000],
            // switching to [1000, 10000, 60000] finds no 30000 and takes the first entry ≥ 30000,
            // which is index 2. If no entry is that large, it takes the last index.
            index = if (index == 0) 0
            else value.indexOf(previous)
                .takeIf { it >= 0 }
                ?: value
                    .indexOfFirst { it >= previous }
                    .takeIf { it >= 0 }
                    ?: value.lastIndex
            strategy = value
        }
    }

    override fun nextDelay(): Long = lock.withLock {
        // Returns the current entry, then advances. With three entries, successive calls use
        // indices 0, 1, 2, 2 and so on.
        strategy[index].also { if (index + 1 < strategy.size) index++ }
    }

    override fun reset() = lock.withLock { index = 0 }

    init {
        require(strategy.isNotEmpty()) { "Retry Strategy can't be empty" }
        TrueFilterFlow(
            connectionManager.connectionFlow()
                .drop(1) // skip the current state
        ) // only reconnections
            .onEach(ResetOnEnabledCoroutine(this)::invoke)
            .launchIn(CoroutineScopes.mainScope)
        Filter101Flow(applicationTracker.flow(true))
            .onEach(ResetOnRefreshCoroutine(this)::invoke)
            .launchIn(CoroutineScopes.mainScope)
    }
}
