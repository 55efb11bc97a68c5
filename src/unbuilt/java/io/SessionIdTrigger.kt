/*
 * Exposes the session id as an Int metric under the Session key. Its flow keeps only tracker
 * snapshots whose state is 101 and maps each one to margins carrying the id. Enable, reset and
 * lifetime saving do nothing, and check never fires.
 */
package io

import android.content.SharedPreferences
import com.google.gson.JsonObject
import triggers.TriggerSettingsConfig
import kotlinx.coroutines.flow.Flow
import sessions.SessionTracker
import triggers.Margins
import metrics.triggers.MetricType
import metrics.triggers.ProductTriggerSpec
import metrics.triggers.TriggerMetric

class SessionIdTrigger(private val sessionSource: SessionTracker) : TriggerMetric<Int> {

    override val key = MetricType.Session.instance

    override val flow: Flow<Margins<Int>> =
        SessionIdValueFlow(x30.k.j(SessionStateFilterFlow(sessionSource.sessionFlow()), 1), this)

    override fun setEnabled(enabled: Boolean) {
    }

    override fun reset() {
    }

    override fun saveLifetime(lifetimeEditor: SharedPreferences.Editor): Boolean {
        return false
    }

    override fun check(value: Margins<Int>, config: TriggerSettingsConfig): ProductTriggerSpec<Int>? {
        return null
    }

    /**
     * Uses the tracker's current session id at call time and writes nothing when key.allKey is
     * null.
     */
    override fun addProperties(json: JsonObject) {
        val value = sessionSource.session.id
        key.allKey?.let { json.addProperty(it, value) }
    }
}
