/*
 * Implements the ten-argument view-factory type used by the close-button and controller factories.
 * Each call creates a fresh ComposeView whose content is AdWebViewScreen. It forwards every
 * argument in order, along with the factory's own background color and composable content.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdOverlay
import kotlinx.coroutines.flow.StateFlow

/**
 * Builds a [ComposeView] that hosts the web view content.
 */
internal class ComposeContentFactory(
    private val backgroundColor: Long,
    private val content: @Composable () -> Unit
) : (Context, WebView, Int, StateFlow<Boolean>, (Any?) -> Unit, () -> Unit, () -> Unit, AdOverlay?, Dp, Boolean) -> View {

    override fun invoke(
        context: Context,
        webView: WebView,
        countdownSeconds: Int,
        canClose: StateFlow<Boolean>,
        onButtonRendered: (Any?) -> Unit,
        onClose: () -> Unit,
        onCloseOrSkipButtonShown: () -> Unit,
        adOverlay: AdOverlay?,
        buttonPadding: Dp,
        isCloseButton: Boolean
    ): View {
        val composeView = ComposeView(context)
        // Every view this factory makes gets the same fixed id, so two such views in one hierarchy
        // share it.
        composeView.id = 2131362884
        // setContent only records the composable; AdWebViewScreen is composed once the view is
        // attached to a window.
        composeView.setContent {
            AdWebViewScreen(
                webView,
                canClose,
                countdownSeconds,
                onButtonRendered,
                onClose,
                onCloseOrSkipButtonShown,
                backgroundColor,
                content,
                adOverlay,
                buttonPadding,
                isCloseButton
            )
        }
        return composeView
    }
}
