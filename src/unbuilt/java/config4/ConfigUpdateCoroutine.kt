/*
 * Runs one config request through the request manager with retry on failure and returns the
 * resulting ConfigDto.
 */
package config4

import com.google.gson.JsonElement
import app.config2.ConfigDto

class ConfigUpdateCoroutine(
    private val config: Config,
    private val forceUpdate: Boolean,
    private val notifyListeners: Boolean,
    private val overrides: Map<String, JsonElement>?
) {

    suspend operator fun invoke(): ConfigDto {
        // Set before startRequest so anything reading requestInProgress during the request, such
        // as the connection handler, sees this call's force value.
        config.requestInProgress.set(forceUpdate)
        return config.requestManager.startRequest(retryIfFailed = true) {
            config.requestConfigUpdate(
                forceUpdate = forceUpdate,
                checkLoadingState = true,
                notifyListeners = notifyListeners,
                overrides = overrides,
            )
        }
    }
}
