/*
 * Picks the UI drawn for an ad render state. Loading, empty or absent states draw nothing. An
 * error state shows a native view built by CloseButtonViewFactory, and a ready state shows
 * VastAdComposable filling the space. The constructor captures the WebView, callbacks and shared
 * visibility flow once, and each call reads only the state passed to it.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdOverlay
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewModel.AdRenderState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastAdComposable
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService.AdServiceEvent
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * visibleState is the same MutableStateFlow instance the creator holds, so its value is shared
 * with that caller.
 */
internal class AdWebViewContent(
    private val layoutId: Int,
    private val webView: WebView,
    private val adData: AdOverlay?,
    private val onShow: () -> Unit,
    private val onDismiss: () -> Unit,
    private val viewFactory: (Context, WebView, Int, MutableStateFlow<Boolean>, (AdServiceEvent) -> Unit, () -> Unit, () -> Unit, AdOverlay?, Dp, Boolean) -> View,
    private val onEvent: (AdServiceEvent) -> Unit,
    private val visibleState: MutableStateFlow<Boolean>,
) {
    /**
     * Runs again whenever the caller recomposes with a new state, and the branch follows that
     * state on each run.
     */
    @Composable
    operator fun invoke(state: AdRenderState?) {
        when (state) {
            is AdRenderState.LoadingState -> {}
            is AdRenderState.ErrorState -> {
                // Keyed on all eight inputs, so the factory is rebuilt only when one of them
                // changes; lambdas the caller recreates on every recomposition would rebuild it
                // each time.
                val factory: (Context) -> View = remember(
                    viewFactory,
                    webView,
                    layoutId,
                    visibleState,
                    onEvent,
                    onShow,
                    onDismiss,
                    adData,
                ) {
                    CloseButtonViewFactory(
                        layoutId,
                        webView,
                        adData,
                        onShow,
                        onDismiss,
                        viewFactory,
                        onEvent,
                        visibleState,
                    )
                }
                // AndroidView calls its factory once, when it enters composition, so a factory
                // rebuilt later does not replace a view that already exists.
                AndroidView(
                    factory = factory,
                )
            }
            is AdRenderState.EmptyState -> {}
            is AdRenderState.ReadyState -> {

                // Both nulls fill the composable's second and third parameters, and the modifier
                // makes the ad fill all available space.
                VastAdComposable(
                    state.data,
                    null,
                    null,
                    Modifier.fillMaxSize(),
                )

            }

            null -> {}
        }
    }
}
