/*
 * Runs one trigger against a metric's margins and, on a match, sends the matched values as a
 * config update. It reads the manager's current state and does nothing further when that state is
 * disabled. Otherwise it calls the trigger's check and turns the returned spec into "key:value"
 * strings under a single "triggered" entry. Any update job already on the manager is cancelled
 * before a new one is launched on the manager's scope. UpdateConfigCompletion receives the same
 * map when the new job finishes.
 */
package metrics.triggers

import ads.LOGGER as MetricsLog
import com.google.gson.JsonArray
import kotlinx.coroutines.launch
import triggers.UpdateConfigCompletion
import java.util.logging.Level

internal fun <T> CheckTriggersCoroutine(
    value: Margins<T>,
    manager: ConfigUpdateTriggerManagerImpl,
    trigger: TriggerMetric<T>,
) {
    // This snapshot feeds the first enabled check and the trigger settings; the second enabled
    // check below reads currentState again.
    val config = manager.currentState

    val triggered = when {
        !config.isEnabled -> {
            MetricsLog.log(Level.CONFIG) { "[ConfigTrigger] checkTriggers skip: Disabled in config" }
            null
        }

        else -> {
            trigger.check(value, config.triggers).also { result ->
                if (result != null)
                    MetricsLog.log(Level.CONFIG) { "[ConfigTrigger] checkTriggers trigger ${trigger.key.getName()} fired with value $result" }
            }
        }
    }

    if (triggered != null) {
        val triggerConfig = when {
            manager.currentState.isEnabled -> {
                // Each entry is "<period key>:<value>"
                val triggeredPeriods = JsonArray()
                // Slots pair with the metric's keys: first with allKey, second with key, third
                // with nsKey. Each slot is added only when both its key and its value are
                // non-null. For example, allKey "a" and first 5 give "a:5".
                triggered.metric.allKey?.let { key ->
                    triggered.first?.let { "$key:${triggered.keyOf(it)}" }
                }?.let(triggeredPeriods::add)
                triggered.metric.key?.let { key ->
                    triggered.second?.let { "$key:${triggered.keyOf(it)}" }
                }?.let(triggeredPeriods::add)
                triggered.metric.nsKey?.let { key ->
                    triggered.third?.let { "$key:${triggered.keyOf(it)}" }
                }?.let(triggeredPeriods::add)

                // An empty array becomes null, so no update is sent when no slot had both a key
                // and a value.
                if (triggeredPeriods.isEmpty()) null
                else mapOf("triggered" to triggeredPeriods)
            }

            else -> null
        }

        when {
            triggerConfig != null && triggerConfig.isNotEmpty() -> {
                // Cancelling the previous job before replacing manager.job keeps at most one
                // update in flight, and the newest result wins.
                manager.job?.cancel(null)
                manager.job = manager.scope.launch {
                    manager.updateConfigIgnoreError(triggerConfig, true)
                }.also { job ->
                    job.invokeOnCompletion(UpdateConfigCompletion(manager, triggerConfig))
                }
            }

            else -> {
                MetricsLog.log(Level.CONFIG) { "[ConfigTrigger][Update] Skip: Nothing to send" }
            }
        }
    }
}
