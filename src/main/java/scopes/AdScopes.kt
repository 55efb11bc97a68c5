/*
 * Re-exposes ControllerScopes through getters, so each read returns whatever scopes they hold at
 * that moment.
 */
package scopes

import kotlinx.coroutines.CoroutineScope

/**
 * The scopes of the ads engines' own work: on the main thread, and in the background.
 */
object AdScopes {

    val main: CoroutineScope
        get() = ControllerScopes.mainScope

    val background: CoroutineScope
        get() = ControllerScopes.defaultScope
}
