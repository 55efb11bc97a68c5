/*
 * A single supervisor scope on the shared dispatcher; uncaught failures of launched jobs go to the
 * consent log.
 */
package scopes

import app.receivers.DispatcherHolder
import consentlog.ConsentLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * The scope of the consent engine's background work; a failing job is logged and leaves the others
 * running.
 */
object ConsentScope {
    val scope = CoroutineScope(
        SupervisorJob() + DispatcherHolder.dispatcher +
            CoroutineExceptionHandler { _, e -> ConsentLog.e(e) { "[ConsentScope] Unhandled exception" } }
    )
}
