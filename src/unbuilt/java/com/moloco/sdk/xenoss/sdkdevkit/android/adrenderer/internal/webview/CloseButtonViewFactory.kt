/*
 * Adapts a fixed set of ad settings into a function from Context to View. Each call builds a close
 * action and a button-shown action, then hands everything to the injected view factory. Unlike
 * ControllerViewFactory, it wraps the shown callback and passes true as the last flag.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.unit.Dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdOverlay
import kotlinx.coroutines.flow.StateFlow

/**
 * Creates the ad view for a context, wrapping [onClose] together with [canClose]
 * and reporting shown buttons through [onButtonShown].
 */
internal class CloseButtonViewFactory(
    private val countdownSeconds: Int,
    private val webView: WebView,
    private val adOverlay: AdOverlay?,
    private val onClose: () -> Unit,
    private val onButtonShown: () -> Unit,
    private val viewFactory: (Context, WebView, Int, StateFlow<Boolean>, (Any?) -> Unit, () -> Unit, () -> Unit, AdOverlay?, Dp, Boolean) -> View,
    private val onButtonRendered: (Any?) -> Unit,
    private val canClose: StateFlow<Boolean>
) : (Context) -> View {

    override fun invoke(context: Context): View {
        // Built anew on each invoke from canClose and onClose via c_2. The view receives this
        // action instead of the raw onClose.
        val closeAction: () -> Unit =
            androidx.compose.foundation.text.contextmenu.internal.c_2(1, canClose, onClose)
        val buttonShownAction = ButtonShownAction(onButtonShown)
        return viewFactory(
            context,
            webView,
            countdownSeconds,
            canClose,
            onButtonRendered,
            closeAction,
            buttonShownAction,
            adOverlay,
            defaultButtonPadding,
            true
        )
    }
}
