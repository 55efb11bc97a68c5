/*
 * Requests a forced config update carrying trigger parameters, logging the map and passing it to
 * the manager's error-ignoring update.
 */
package metrics.triggers

import com.google.gson.JsonElement
import java.util.logging.Level
import log.Logger

internal class RequestConfigUpdate(
    private val manager: ConfigUpdateTriggerManagerImpl,
    private val map: Map<String, JsonElement>
) {
    suspend operator fun invoke() {
        (Logger).invoke(Level.CONFIG) { "[ConfigTrigger][Update] update config for new triggers: $map" }
        manager.updateConfigIgnoreError(map, force = true)
    }
}
