/*
 * Shows a given WebView inside Compose by putting it in a full-size FrameLayout and then drawing
 * an optional overlay's content after it. Cleanup is tied to the WebView through a disposable
 * effect.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdOverlay

@Composable
internal fun AdWebView(
    webView: WebView,
    modifier: Modifier,
    adOverlay: AdOverlay?
) {
    AndroidView(
        factory = { context ->
            FrameLayout(context).apply {
                // Transparent, so whatever lies behind the Compose layout shows through wherever
                // the page does not paint.
                webView.setBackgroundColor(Color.TRANSPARENT)
                webView.visibility = View.VISIBLE
                addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        },
        modifier = modifier
    )
    adOverlay?.let { overlay ->
        overlay.content { }
    }
    // Keyed on webView: passing a different WebView disposes the old effect and starts a new one
    // for the new view.
    DisposableEffect(webView) {
        WebViewDisposable(webView = webView)
    }
}
