/*
 * Removes an ad's view from its parent and destroys the WebViews in it.
 */
package app.ads.util

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

/**
 * Takes an ad's view off the screen.
 */
object WebViewUtils {

    /**
     * Does nothing when the view has no parent or its parent is not a ViewGroup.
     */
    fun detach(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /**
     * Detaches the view and ends the web views that render it.
     */
    fun destroy(view: View) {
        // Detached first, so no WebView is destroyed while still attached.
        detach(view)
        if (view is WebView) view.destroy()
        // Checks the view itself and its direct children only.
        if (view is ViewGroup) (0 until view.childCount).map(view::getChildAt).forEach { if (it is WebView) it.destroy() }
    }
}
