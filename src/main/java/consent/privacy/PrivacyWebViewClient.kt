/*
 * Routes the privacy page's navigation: urls starting with "http" load in the web view, other urls
 * go to onAction, and failed main-frame loads call onError. Both callbacks do nothing until they
 * are set.
 */
package consent.privacy

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.ui.controls.BaseWebViewClient

/**
 * Keeps the page's web links in the web view; any other link that the page follows is one of its
 * actions. A failed page load is reported.
 */
open class PrivacyWebViewClient : BaseWebViewClient() {

    var onAction: (String) -> Unit = {}

    var onError: () -> Unit = {}

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        // The prefix also matches https. Returning false lets the web view load the page itself.
        if (url.startsWith("http")) return false
        onAction(url)
        // Returning true keeps the web view from trying to load the non-web link.
        return true
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Errors of images, scripts and other subresources are ignored.
        if (request.isForMainFrame) onError()
    }
}
