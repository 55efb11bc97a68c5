/*
 * mainScope is read from the app's shared scopes on every access. defaultScope is built once on
 * Dispatchers.Default, with its own supervisor job and a logging handler.
 */
package scopes

import ads.LOGGER
import app.coroutines.CoroutineScopes
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The scopes of the ads controllers' work, on the main thread and in the background; a failure is
 * logged and ends only its own job.
 */
object ControllerScopes {

    val mainScope: CoroutineScope
        get() = CoroutineScopes.mainScope

    val defaultScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, e -> LOGGER.e(e) { "Unhandled exception" } }
    )
}
