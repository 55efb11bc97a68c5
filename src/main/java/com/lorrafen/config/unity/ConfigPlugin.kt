/*
 * Bridges the config SDK to Unity. ConfigInit starts three coroutines on the secondary scope. Each
 * collects one flow on UnityDispatchers.single and passes every value to a collector that sends a
 * Unity message: config-update signals, the serialized config, or non-null server times. A failure
 * in one stream is logged at SEVERE and ends only that stream. GetActualDate answers at once with
 * the current server time as JSON, and both methods read the same serverTimeStore.
 */
package com.lorrafen.config.unity

import config.LOGGER as ConfigLog
import com.lorrafen.unity.UnityCallable
import com.lorrafen.unity.UnityDispatchers
import config4.Config
import app.scopes3.CoroutineScopes
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import app.serialization.StringSerializer
import serverclock.ServerTimeStore
import java.util.logging.Level

@UnityCallable
public object ConfigPlugin {

    /**
     * Resolved once, when ConfigPlugin is first accessed, and shared by every method.
     */
    private val sdk: Config = Config.getInstance() as Config

    /**
     * Must stay below sdk, since object properties are initialized from top to bottom.
     */
    private val serverTimeStore: ServerTimeStore = sdk.serverTimeStore

    /**
     * Forwards config updates, received configs and server date updates to Unity.
     */
    @JvmStatic
    @UnityCallable
    public fun ConfigInit() {
        // Each call launches three more collectors, so calling ConfigInit twice sends every
        // message twice; runCatching keeps a stream error from reaching the scope.
        CoroutineScopes.secondaryScope.launch(UnityDispatchers.single) {
            runCatching {
                sdk.configFlowOut
                    .collect(ConfigUpdatedCollector())
            }.onFailure { error ->
                if (ConfigLog.isEnabled) {
                    ConfigLog.logger.log(Level.SEVERE, "Error received in stream EConfigUpdated", error)
                }
            }
        }

        CoroutineScopes.secondaryScope.launch(UnityDispatchers.single) {
            runCatching {
                // The stored config comes first, then each update.
                sdk.observeConfig(
                    parser = StringSerializer(),
                    emitCurrent = true
                ).filterNotNull().collect(ConfigReceivedCollector())
            }.onFailure { error ->
                if (ConfigLog.isEnabled) {
                    ConfigLog.logger.log(Level.SEVERE, "Error received in stream EConfigReceived", error)
                }
            }
        }

        CoroutineScopes.secondaryScope.launch(UnityDispatchers.single) {
            runCatching {
                // The onStart action only logs before collection begins, and nulls are dropped so
                // ServerDateCollector receives plain Long timestamps.
                serverTimeStore
                    .timeFlow
                    .onStart(ServerTimeSubscription())
                    .filterNotNull().collect(ServerDateCollector())
            }.onFailure { error ->
                if (ConfigLog.isEnabled) {
                    ConfigLog.logger.log(
                        Level.SEVERE,
                        "[SERVER_DATE] Error received in stream EDidUpdateServerDate",
                        error
                    )
                }
            }
        }
    }

    /**
     * Call to get current actual time
     */
    @JvmStatic
    @Throws(JSONException::class)
    @UnityCallable
    public fun GetActualDate(): String {
        // Both fields come from the same reading, e.g. {"timestamp":42,"isReliable":true}.
        val timeStamp = serverTimeStore.getCurrentTime()
        return JSONObject()
            .put("timestamp", timeStamp.timestamp)
            .put("isReliable", timeStamp.isReliable)
            .toString()
    }
}
