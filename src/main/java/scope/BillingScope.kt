/*
 * Billing work runs on the shared dispatcher. The handler sees only uncaught failures of launched
 * jobs, because async keeps its error for await.
 */
package scope

import app.receivers.DispatcherHolder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import log.BillingLogs

/**
 * The scope of the billing module's background work; a failing job is logged and leaves the others
 * running.
 */
object BillingScope {
    val scope = CoroutineScope(
        SupervisorJob() + DispatcherHolder.dispatcher +
            CoroutineExceptionHandler { _, e -> BillingLogs.e(e) { "[BillingScope] Unhandled exception" } }
    )
}
