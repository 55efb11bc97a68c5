/*
 * Forwards the blocked check on a status value to AgateCheck.
 */
package app.state

import agateconfig.AgateCheck

object AppStates {
    fun isBlocked(status: Int): Boolean = AgateCheck.isBlocking(status)
}
