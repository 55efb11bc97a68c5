package app.receivers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers that the SDK runs its coroutines on.
 */
object DispatcherHolder {
    val main: CoroutineDispatcher = Dispatchers.Main
    val io: CoroutineDispatcher = Dispatchers.IO

    /**
     * Background work that is no blocking I/O.
     */
    val dispatcher: CoroutineDispatcher = Dispatchers.Default
    val primary: CoroutineDispatcher = Dispatchers.Main
    val secondary: CoroutineDispatcher = Dispatchers.Default
}
