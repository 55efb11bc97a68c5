/*
 * Names the shared coroutine dispatchers in one place; several names point to the same dispatcher.
 */
package app.receivers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

/**
 * The dispatchers that the SDK runs its coroutines on.
 */
object DispatcherHolder {
    /**
     * Dispatchers.Main needs Android's main looper.
     */
    val main: CoroutineDispatcher = Dispatchers.Main
    val io: CoroutineDispatcher = Dispatchers.IO

    /**
     * Ranked by the thread they run on: the main thread, then background work.
     */
    val primary: CoroutineDispatcher = main
    /**
     * primary is the main thread and secondary is Default, so the ranking goes main first, then
     * the shared background pool.
     */
    val secondary: CoroutineDispatcher = Dispatchers.Default

    /**
     * Background work that is no blocking I/O.
     */
    val dispatcher: CoroutineDispatcher = secondary
    /**
     * dispatcher and computation are the same object as secondary, not separate pools.
     */
    val computation: CoroutineDispatcher = secondary

    /**
     * One background thread of its own, so that work sent there runs in order.
     */
    val legacyBackThread: CoroutineDispatcher = Executors.newSingleThreadExecutor { task ->
        Thread(task, "legacyBackThread").apply { isDaemon = true }
    }.asCoroutineDispatcher()
}
