package rate

import analytics.RateLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import ratesettings.RateSettings

/**
 * Shared state that the dialog button listeners read to log, persist and emit result codes.
 */
internal class RateDialogListenerImpl(
    val settings: RateSettings,
    val logger: RateLogger,
    val callbackSubject: MutableSharedFlow<Int>,
    val version: String
)
