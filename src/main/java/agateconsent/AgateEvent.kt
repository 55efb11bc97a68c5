/*
 * Sealed, so a when over AgateEvent must handle both the applies answer and the completed start
 * check.
 */
package agateconsent

import app.state.AppState

sealed class AgateEvent {
    /**
     * The consent server's answer to the applies request carried these agate [params].
     */
    data class AppliesReceived(val params: AppState) : AgateEvent()

    /**
     * The start check has completed; [unblocked] tells that a blocked user was let in by it.
     */
    data class StartCheckCompleted(val unblocked: Boolean) : AgateEvent()
}
