/*
 * Binds the privacy settings layout by looking up the progress indicator, the toolbar and the web
 * view in turn, then wraps them with the root view in a WebViewHolder.
 */
package consent.privacy

import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.lorrafen.consent2.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import databinding.WebViewHolder

object PrivacySettingsBindingFactory {
    fun bind(view: View): WebViewHolder {
        // i always holds the ID of the most recent lookup, so the exception names the first view
        // that is missing; lookups stop at that first miss.
        var i = R.id.progress
        val progress = ViewBindings.findChildViewById<CircularProgressIndicator>(view, i)
        if (progress != null) {
            i = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, i)
            if (toolbar != null) {
                i = R.id.web_view
                val webView = ViewBindings.findChildViewById<WebView>(view, i)
                if (webView != null) {
                    // The root view is cast to ConstraintLayout, so a layout with any other root
                    // type fails here with a ClassCastException.
                    return WebViewHolder(
                        view as ConstraintLayout,
                        progress,
                        toolbar,
                        webView
                    )
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
    }
}
