/*
 * One process-wide coroutine scope on the main dispatcher; its supervisor job keeps one child's
 * failure from cancelling the others.
 */
package receivers

import app.receivers.DispatcherHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Scope on the main thread for work that touches the app's windows and receivers.
 */
object ReceiversScope {
    val scope = CoroutineScope(SupervisorJob() + DispatcherHolder.main)
}
