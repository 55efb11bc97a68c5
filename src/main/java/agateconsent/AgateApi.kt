/*
 * isAgateEnabled reads the state's current value once and does not wait for updates.
 */
package agateconsent

import app.state.AppState
import kotlinx.coroutines.flow.StateFlow

/**
 * The agate state of this user.
 */
interface AgateApi {
    val state: StateFlow<AppState>
}

fun AgateApi.isAgateEnabled(): Boolean = state.value.enabled
