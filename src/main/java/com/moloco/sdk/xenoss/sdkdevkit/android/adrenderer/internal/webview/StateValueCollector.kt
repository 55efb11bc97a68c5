/*
 * Copies every collected Boolean into the given MutableStateFlow.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal class StateValueCollector(private val visibleState: MutableStateFlow<Boolean>) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // StateFlow ignores a value equal to its current one, so repeats notify no collectors.
        visibleState.value = value
    }
}
