/*
 * Applies one UiState to the consent browser views: it fades the web view, shows or hides the
 * progress indicator and the error panel, fills in the retry controls, and then loads the URL when
 * asked to.
 */
package app.ui.controls

import android.view.View
import androidx.core.graphics.ColorUtils

class BrowserStateRenderer(private val fragment: ConsentBrowserFragment) : (UiState) -> Unit {
    override fun invoke(state: UiState) {
        val binding = fragment.binding
        val animationsHelper = fragment.animationsHelper

        // The web view fades in while the page is shown and out otherwise.
        if (state.pageVisible) animationsHelper.fadeIn(binding.webView) else animationsHelper.fadeOut(binding.webView, null)

        binding.progressIndicator.visibility =
            if (state.progressVisible) View.VISIBLE else View.GONE
        // The error container follows the error flag, not the error state type.
        binding.layoutErrorView.errorContainer.visibility =
            if (state.errorVisible) View.VISIBLE else View.GONE

        if (state is UiState.ErrorState) {
            binding.layoutErrorView.errorMessage.text = state.errorText
            binding.layoutErrorView.tryAgainProgress.visibility =
                if (state.isRetryInProgress) View.VISIBLE else View.GONE
            // Alpha 0 hides the retry text while the button keeps its space; enabled and selected
            // are always set as opposites.
            binding.layoutErrorView.tryAgainBtn.apply {
                setTextColor(
                    ColorUtils.setAlphaComponent(
                        currentTextColor,
                        if (state.isRetryEnabled) 255 else 0
                    )
                )
                isEnabled = state.isRetryEnabled
                isSelected = !state.isRetryEnabled
            }
        }

        if (state.loadUrl) {
            when {
                // A page error other than HTTP_ERROR sends the URL to an external app, while every
                // other case, HTTP_ERROR included, loads it in the web view.
                state is UiState.PageErrorState && state.errorType != PendingState.HTTP_ERROR ->
                    fragment.openExternalUrl(fragment.viewModel.url)
                else -> binding.webView.loadUrl(fragment.viewModel.url)
            }
        }
    }
}
