/*
 * Sends each config string it receives to Unity as an EConfigReceived message under the "config"
 * key.
 */
package com.lorrafen.config.unity

import com.lorrafen.unity.UnityMessage
import kotlinx.coroutines.flow.FlowCollector

internal class ConfigReceivedCollector : FlowCollector<String> {
    override suspend fun emit(value: String) {
        UnityMessage("EConfigReceived")
            .put("config", value)
            .send()
    }
}
