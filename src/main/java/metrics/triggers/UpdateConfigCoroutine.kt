/*
 * Suspending wrapper that sends a trigger map through updateConfigIgnoreError with the same true
 * flag that CheckTriggersCoroutine passes.
 */
package metrics.triggers

import com.google.gson.JsonArray

internal suspend fun UpdateConfigCoroutine(
    manager: ConfigUpdateTriggerManagerImpl,
    triggerConfig: Map<String, JsonArray>,
) {
    manager.updateConfigIgnoreError(triggerConfig, true)
}
