/*
 * Runs one of three behaviours on its single argument, chosen by b: resolving a composition-local
 * value through BringIntoViewSpec_androidKt.a, tearing down the WebView of a holder, or testing a
 * StateType.
 */
package androidx.compose.foundation.gestures

import androidx.compose.runtime.CompositionLocalAccessorScope
import app.gesture.model.StateType
import viewutils.WebViewUtils
import webview.WebViewHolder

class c0_2(@JvmField val b: Int) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        return when (b) {
            0 -> BringIntoViewSpec_androidKt.a(input as CompositionLocalAccessorScope)
            1 -> {
                val holder = input as WebViewHolder
                val webView = holder.webView
                
                // prepareForDestroy has to run first, because a WebView must not be used after
                // destroy is called.
                WebViewUtils.prepareForDestroy(webView)
                webView.destroy()
                Unit
            }
            else -> {
                val stateType = input as StateType
                // The result is false only for StateType.UNKNOWN and true for any other value.
                stateType != StateType.UNKNOWN
            }
        }
    }
}
