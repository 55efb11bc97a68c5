/*
 * Sets up the default ad layout around a WebView. It creates an observer factory once and observes
 * the WebView. It seeds a Compose state from the visibility flow's current value and starts
 * SyncStateEffect, which pushes Compose-side changes back into the flow. It then hands all of this
 * to AdWebViewLayout.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import com.moloco.sdk.service_locator.CoreServices
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdOverlay
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.WebViewObserverFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService.AdServiceEvent
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Default Ad UI composable.
 *
 * This function is a composable function that displays the default Ad UI.
 */
@Composable
internal fun DefaultAdWebViewContent(
    webView: WebView,
    visibleState: MutableStateFlow<Boolean>,
    layoutId: Int,
    onEvent: (AdServiceEvent) -> Unit,
    onShow: () -> Unit,
    onDismiss: () -> Unit,
    showCloseDelayMs: Long,
    boxContent: @Composable () -> (@Composable BoxScope.(Boolean, Boolean, () -> Unit, (AdServiceEvent) -> Unit, Boolean, u20.a0_2, u20.a0_2, () -> Unit) -> Unit),
    adData: AdOverlay,
    padding: Dp,
    fullscreen: Boolean,
) {
    val webViewObserverFlow: WebViewObserverFactory =
        remember {
            CoreServices.createDefaultWebViewObserverFactory()
        }
    // Observation starts again only when a different WebView instance is passed.
    val viewVisibilityObserver = remember(webView) {
        webViewObserverFlow.observe(webView)
    }
    // Compose-side copy of the visibility flow, mirrored back into the flow on every change
    val stateHolder = remember {
        // Seeded once from the flow, so later changes made to the flow elsewhere are never copied
        // into this state.
        mutableStateOf(visibleState.value)
    }
    // Keyed on Unit, so it launches once and is cancelled when this leaves composition. It keeps
    // the first visibleState even if the caller later passes another flow.
    LaunchedEffect(Unit) {
        SyncStateEffect(stateHolder, visibleState)
    }

    // boxContent is invoked here, so its returned lambda is what the layout receives; the
    // positional null sits between onDismiss and showCloseDelayMs.
    AdWebViewLayout(
        webView = webView,
        layoutId = layoutId,
        visibleState = stateHolder,
        onEvent = onEvent,
        onShow = onShow,
        onDismiss = onDismiss,
        null,
        showCloseDelayMs = showCloseDelayMs,
        boxContent = boxContent(),
        adData = adData,
        padding = padding,
        fullscreen = fullscreen,
        viewVisibilityObserverFlow = viewVisibilityObserver,
    )
}
