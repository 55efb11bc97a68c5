/*
 * Turns every Unit emission into an EConfigUpdated Unity message that carries no payload.
 */
package com.lorrafen.config.unity

import com.lorrafen.unity.UnityMessage
import kotlinx.coroutines.flow.FlowCollector

internal class ConfigUpdatedCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        UnityMessage("EConfigUpdated").send()
    }
}
