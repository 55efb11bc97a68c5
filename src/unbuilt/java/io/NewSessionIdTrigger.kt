/*
 * Exposes the session id as an Int metric under the SessionNs key. The flow keeps only STARTED
 * session updates and maps each one to margins carrying the id. The class keeps no state, so
 * enable, reset and lifetime saving do nothing and check never fires.
 */
package io

import android.content.SharedPreferences
import com.google.gson.JsonObject
import triggers.TriggerSettingsConfig
import app.heartbeat.SessionHolder
import kotlinx.coroutines.flow.Flow
import triggers.Margins
import metrics.triggers.MetricType
import metrics.triggers.ProductTriggerSpec
import metrics.triggers.TriggerMetric

class NewSessionIdTrigger(private val sessionSource: SessionHolder) :
    TriggerMetric<Int> {

    override val key = MetricType.SessionNs.instance

    /**
     * This is declared after key because SessionIdMapCollector reads trigger.key when it logs, and
     * this is handed over while the object is still being built.
     */
    override val flow: Flow<Margins<Int>> =
        SessionIdMapFlow(x30.k.j(SessionStartedFilterFlow(sessionSource.sessionFlow()), 1), this)

    override fun setEnabled(enabled: Boolean) {
    }

    override fun reset() {
    }

    /**
     * Returning false tells the caller that nothing was written to the editor.
     */
    override fun saveLifetime(lifetimeEditor: SharedPreferences.Editor): Boolean {
        return false
    }

    override fun check(
        value: Margins<Int>,
        config: TriggerSettingsConfig
    ): ProductTriggerSpec<Int>? {
        return null
    }

    /**
     * Reads the holder's current session id at call time, not the last emitted value, and adds it
     * only when the key's allKey is non-null.
     */
    override fun addProperties(json: JsonObject) {
        val value = sessionSource.session.id
        key.allKey?.let { json.addProperty(it, value) }
    }
}
