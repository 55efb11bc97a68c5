/*
 * Installs user scripts on an MraidWebView as document-start JavaScript, one per inject call. Each
 * call checks feature support and chooses the origins the script may run on. It wraps
 * DOCUMENT_READY scripts so they wait for DOMContentLoaded, then installs and logs the script.
 */
package webview

import android.annotation.SuppressLint

import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature

import app.mraid.MraidLogger
import app.mraid.MraidWebView

import scripts.UserScript

internal class ScriptInjector(private val webView: MraidWebView) {

    private val injectedScripts = LinkedHashSet<UserScript>()

    @SuppressLint("RequiresFeature")
    fun inject(allowedOrigin: String?, script: UserScript) {
        // Without DOCUMENT_START_SCRIPT support, the call logs a warning and returns, so nothing
        // is installed.
        if (!WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
            MraidLogger.warn("ScriptInjector", UnsupportedScriptLog(script))
            return
        }
        // A given origin is used only for main-frame-only scripts. Such scripts without one fall
        // back to the localhost origin, and all other scripts match every origin.
        val allowedOrigins = when {
            allowedOrigin != null && script.forMainFrameOnly -> setOf(allowedOrigin)

            script.forMainFrameOnly -> setOf("https://localhost")

            else -> setOf("*")
        }
        // The wrapper runs the source at once unless the document is still loading; in that case
        // it defers the source to DOMContentLoaded.
        val finalSource = when (script.injectionTime) {
            UserScript.InjectionTime.DOCUMENT_READY -> """
        (function() {
          if (document.readyState === 'loading') {
            document.addEventListener('DOMContentLoaded', function() {
              ${script.source}
            });
          } else {
            ${script.source}
          }
        })();
    """.trimIndent()

            else -> script.source
        }
        WebViewCompat.addDocumentStartJavaScript(webView, finalSource, allowedOrigins)
        MraidLogger.info("ScriptInjector", InjectedScriptLog(script))
    }

    private class UnsupportedScriptLog(private val script: UserScript) : () -> String {
        override fun invoke(): String = "DOCUMENT_START_SCRIPT not supported, skipping: ${script.name}"
    }

    private class InjectedScriptLog(private val script: UserScript) : () -> String {
        override fun invoke(): String = "injected document-start script: ${script.name}"
    }
}
