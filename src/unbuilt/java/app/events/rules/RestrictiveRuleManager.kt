/*
 * Parses a JSON object of per-event settings into a list of restrictive-parameter rules and a set
 * of event names. It then answers which rule type applies to an event and parameter name. Lookups
 * find nothing until loadRules has filled the list. Both entry points return early while
 * ObjectTracker has flagged this object, and they pass other throwables to ObjectTracker.
 */
package app.events.rules

import android.util.Log
import androidx.annotation.RestrictTo
import app.crashshield.ObjectTracker
import com.facebook.c_2
import com.facebook.internal.m
import com.facebook.internal.y_2
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object RestrictiveRuleManager {
    val rules: ArrayList<RestrictiveRule> = ArrayList()
    val eventNamesToProcess = CopyOnWriteArraySet<String?>()
    val logTag = RestrictiveRuleManager::class.java.canonicalName
    var loaded: Boolean = false

    fun loadRules() {
        if (ObjectTracker.isFlagged(this)) return
        try {
            val settings = m.k(
                c_2.b(),
                false
            )
            // Null settings, a null rules field or an empty string leave earlier rules and event
            // names in place, because clearing happens only after the string parses as JSON.
            if (settings == null) return
            val rulesString: String = settings.k ?: return
            if (rulesString.isEmpty()) return

            val rs = JSONObject(rulesString)
            rules.clear()
            eventNamesToProcess.clear()
            // Each top-level key is an event name. A rule is stored only when it has a
            // restrictive_param object, but the name is added to eventNamesToProcess whenever
            // process_event_name is present. For example, an entry with only process_event_name
            // adds the name and no rule.
            for (key in rs.keys()) {
                val _rule = rs.getJSONObject(key) ?: continue
                val params = _rule.optJSONObject("restrictive_param")
                val rule = RestrictiveRule(key, HashMap())
                if (params != null) {
                    rule.restrictiveParams = y_2.f(params)
                    rules.add(rule)
                }
                if (_rule.has("process_event_name")) {
                    eventNamesToProcess.add(key)
                }
            }
        } catch (e: Exception) {
            // Malformed settings are ignored.
        } catch (e: Throwable) {
            ObjectTracker.handleThrowable(this, e)
        }
    }

    fun getMatchedRuleType(eventName: String?, paramName: String?): String? {
        if (ObjectTracker.isFlagged(this)) return null
        try {
            try {
                // Works on a snapshot of the shared list, so a loadRules call that clears it does
                // not disturb this loop.
                val rules = ArrayList(rules)
                for (rule in rules) {
                    if (rule != null && eventName == rule.eventName) {
                        // The first rule whose event and parameter key both match decides the
                        // result. If no rule matches, the method falls through to null.
                        for (key in rule.restrictiveParams.keys) {
                            if (paramName == key) {
                                return rule.restrictiveParams[key]
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // A lookup failure is logged as a warning, and the method then returns null.
                Log.w(logTag, "getMatchedRuleType failed", e)
            }
        } catch (e: Throwable) {
            ObjectTracker.handleThrowable(this, e)
            return null
        }
        return null
    }

    /**
     * Pairs one event name with a map from parameter name to rule type.
     */
    class RestrictiveRule(var eventName: String, var restrictiveParams: HashMap<String?, String?>)
}
