/*
 * Forwards each server timestamp to Unity as an EDidUpdateServerDate message with a "timestamp"
 * field. When the config logger is enabled, it first logs the value at INFO.
 */
package com.lorrafen.config.unity

import config.LOGGER as ConfigLog
import com.lorrafen.unity.UnityMessage
import kotlinx.coroutines.flow.FlowCollector
import java.util.logging.Level

internal class ServerDateCollector : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        if (ConfigLog.isEnabled) {
            ConfigLog.logger.log(Level.INFO, "[SERVER_DATE] Send EDidUpdateServerDate to Unity [$value]")
        }
        UnityMessage("EDidUpdateServerDate")
            .put("timestamp", value)
            .send()
    }
}
