/*
 * Adds the current session id as session_ns, but only when the session from SessionHolder is
 * enabled.
 */
package analytics.ets.params

import analytics.ets.event.EtsEvent
import app.heartbeat.SessionHolder

class SessionParamsAppender(
    private val newSessionTracker: SessionHolder
) : EventParamsModifier {

    override suspend fun modify(event: EtsEvent) {
        // takeIf turns a disabled session into null, so nothing is written for it.
        val session = newSessionTracker.getSession().takeIf { it.isEnabled }
        session?.let {
            event.params.putInt("session_ns", it.id)
        }
    }
}
