/*
 * Writes the current session's number, an int from the session tracker, under session, separate
 * from session_id.
 */
package app.analytics.baseparams

import android.os.Bundle
import paramsapi.BaseParamsProvider
import sessions.SessionTracker

internal class SessionParams(
    private val sessionTracker: SessionTracker
) : BaseParamsProvider {

    override suspend fun append(bundle: Bundle) {
        bundle.putInt("session", sessionTracker.getSession().number)
    }
}
