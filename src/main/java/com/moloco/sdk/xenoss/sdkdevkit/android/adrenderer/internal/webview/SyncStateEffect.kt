/*
 * Mirrors a Compose Boolean state into a MutableStateFlow while the calling coroutine runs.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun SyncStateEffect(
    stateHolder: MutableState<Boolean>,
    visibleState: MutableStateFlow<Boolean>
) {
    // Never returns normally; it ends only when the calling coroutine is cancelled.
    snapshotFlow { stateHolder.value }.collect(StateValueCollector(visibleState))
}
