/*
 * Writes the current session's id as an int under session_id; the resolver later sends it as a
 * string.
 */
package app.analytics.baseparams

import android.os.Bundle
import paramsapi.BaseParamsProvider
import app.heartbeat.SessionHolder

internal class SessionIdParams(
    private val sessionTrackerNs: SessionHolder
) : BaseParamsProvider {

    override suspend fun append(bundle: Bundle) {
        bundle.putInt("session_id", sessionTrackerNs.getSession().id)
    }
}
