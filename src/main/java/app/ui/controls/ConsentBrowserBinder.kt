/*
 * Builds the consent browser view binding by hand from an inflated root view. It finds the error
 * layout first and looks up its message, retry button and retry progress inside it; the progress
 * indicator, toolbar and web view are looked up from the root. Any missing view throws
 * NullPointerException naming its resource, and the root and the error layout must be
 * ConstraintLayouts, or the casts throw. One shared instance serves as the factory, which works
 * because the binder holds no state.
 */
package app.ui.controls

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.lorrafen.consent2.R
import com.lorrafen.consent2.databinding.EbConsentBrowserFragmentBinding
import com.lorrafen.consent2.databinding.ErrorViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * Binds the views of the consent browser layout.
 */
class ConsentBrowserBinder : Function1<View, EbConsentBrowserFragmentBinding> {

    override fun invoke(rootView: View): EbConsentBrowserFragmentBinding {
        val errorViewId = R.id.layout_error_view
        val errorView = ViewBindings.findChildViewById<View>(rootView, errorViewId)
        if (errorView == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(errorViewId)))
        } else {
            // The error layout root serves as both the nested binding's root and its
            // errorContainer, which is why it is passed twice below.
            val errorContainer = errorView as ConstraintLayout
            val errorMessageId = R.id.error_message
            // These three lookups search only inside the error layout, so views with the same IDs
            // elsewhere under the root are not matched.
            val errorMessage = ViewBindings.findChildViewById<TextView>(errorView, errorMessageId)
                ?: throw NullPointerException("Missing required view with ID: ".plus(errorView.resources.getResourceName(errorMessageId)))
            val tryAgainBtnId = R.id.try_again_btn
            val tryAgainBtn = ViewBindings.findChildViewById<Button>(errorView, tryAgainBtnId)
                ?: throw NullPointerException("Missing required view with ID: ".plus(errorView.resources.getResourceName(tryAgainBtnId)))
            val tryAgainProgressId = R.id.try_again_progress
            val tryAgainProgress = ViewBindings.findChildViewById<CircularProgressIndicator>(errorView, tryAgainProgressId)
                ?: throw NullPointerException("Missing required view with ID: ".plus(errorView.resources.getResourceName(tryAgainProgressId)))
            val errorViewBinding = ErrorViewBinding(
                errorContainer,
                errorContainer,
                errorMessage,
                tryAgainBtn,
                tryAgainProgress,
            )

            val progressIndicatorId = R.id.progress_indicator
            val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(rootView, progressIndicatorId)
                ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(progressIndicatorId)))

            val topAppBarId = R.id.top_app_bar
            val topAppBar = ViewBindings.findChildViewById<MaterialToolbar>(rootView, topAppBarId)
                ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(topAppBarId)))

            val webViewId = R.id.web_view
            val webView = ViewBindings.findChildViewById<WebView>(rootView, webViewId)
                ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(webViewId)))

            // The root cast assumes the layout's top view is a ConstraintLayout; any other type
            // throws ClassCastException here.
            return EbConsentBrowserFragmentBinding(
                rootView as ConstraintLayout,
                errorViewBinding,
                progressIndicator,
                topAppBar,
                webView,
            )
        }
    }

    companion object {
        /**
         * Shared instance used as the binding factory of the consent browser screen.
         */
        @JvmStatic
        val bindingFactory: ConsentBrowserBinder = ConsentBrowserBinder()
    }
}
