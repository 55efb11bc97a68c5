/*
 * Bundles the storage, logger, event flow and version that both button listeners read.
 */
package rate

import analytics.RateLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import app.rate.RateStorage

internal class RateDialogListenerImpl(
    val settings: RateStorage,
    val logger: RateLogger,
    val callbackSubject: MutableSharedFlow<Int>,
    val version: String
)
