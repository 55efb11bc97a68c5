/*
 * Has the same shape as CloseButtonViewFactory: it turns fixed ad settings into a Context-to-View
 * function. That function builds a close action from canClose and onClose and delegates to the
 * injected view factory. Here the shown callback is passed through unwrapped, and the final flag
 * is false.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.unit.Dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdOverlay
import kotlinx.coroutines.flow.StateFlow

/**
 * Creates the ad view for a context, wrapping [onClose] together with [canClose].
 */
internal class ControllerViewFactory(
    private val countdownSeconds: Int,
    private val webView: WebView,
    private val adOverlay: AdOverlay?,
    private val onCloseOrSkipButtonShown: () -> Unit,
    private val onClose: () -> Unit,
    private val viewFactory: (Context, WebView, Int, StateFlow<Boolean>, (Any?) -> Unit, () -> Unit, () -> Unit, AdOverlay?, Dp, Boolean) -> View,
    private val onButtonRendered: (Any?) -> Unit,
    private val canClose: StateFlow<Boolean>
) : (Context) -> View {

    override fun invoke(context: Context): View {
        // A new CloseAction is made on each invoke, and the view gets it in place of the raw
        // onClose.
        val closeAction = CloseAction(canClose, onClose)
        return viewFactory(
            context,
            webView,
            countdownSeconds,
            canClose,
            onButtonRendered,
            closeAction,
            onCloseOrSkipButtonShown,
            adOverlay,
            defaultButtonPadding,
            false
        )
    }
}
