/*
 * Shows the privacy settings page in a WebView and connects it to PrivacySettingsViewModel.
 * onViewCreated sets up the toolbar and the web view client, then observes close events, state,
 * page requests and page actions. State changes drive the fade animation, the progress indicator
 * and the error dialog. The page's load-finished, action and error callbacks all feed back into
 * the view model.
 */
package consent.privacy

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import animation.AnimationsHelper
import app.consent2.ConsentManager
import com.lorrafen.consent2.R
import com.lorrafen.consent2.ui.base.BaseConsentFragment
import consentlog.ConsentMigrateLog
import databinding.WebViewHolder
import java.util.logging.Level
import lifecycle.DelegatingLifecycle
import lifecycle.LifecycleOwnerAdapter
import toolbar.ToolbarInsets
import ui.systembars.SystemBarsStyler
import utils.FragmentViewBindingDelegate

class PrivacySettingsFragment(
    val consentManager: ConsentManager,
    val animationsHelper: AnimationsHelper,
    private val viewModelFactory: (PrivacySettingsFragment) -> ViewModelProvider.Factory,
) : BaseConsentFragment<PrivacySettingsViewModel>(R.layout.eb_consent_privacy_settings_fragment) {

    companion object {
        const val DELETE_USER_DATA = "delete_user_data"
    }

    /**
     * The third argument destroys the WebView held by the binding, so the web view is torn down
     * together with that binding.
     */
    val binding: WebViewHolder by FragmentViewBindingDelegate(
        this,
        PrivacySettingsBindingFactory::bind,
        { it.webView.destroy() }
    )

    /**
     * The view model is created on first access to viewModel, using the factory built from this
     * fragment.
     */
    private val viewModelLazy = viewModels<PrivacySettingsViewModel>(factoryProducer = { viewModelFactory(this) })

    /**
     * PrivacyDialogCallback stores the error dialog here and checks it, so that a second Error
     * state does not stack another dialog on top of one still showing.
     */
    var dialog: AlertDialog? = null

    override val viewModel: PrivacySettingsViewModel
        get() = viewModelLazy.value

    /**
     * The WebView is paused and resumed along with the fragment, so page activity stops while the
     * fragment is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        SystemBarsStyler.applyStyle(
            requireActivity(),
            null
        )

        binding.toolbar.run {
            setNavigationOnClickListener(NavigationClickListener(this@PrivacySettingsFragment))
            ToolbarInsets.apply(this)
        }

        binding.webView.run {
            settings.run {
                // With caching disabled, every load of the page goes to the network.
                cacheMode = WebSettings.LOAD_NO_CACHE
                javaScriptEnabled = true
            }
            webViewClient = object : PrivacyWebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(
                        view,
                        url
                    )

                    // When a load finishes, the pending loading job is cancelled. The state
                    // becomes Loaded unless it is already Error, so a page that reported an error
                    // keeps its Error state; that case is only logged when logging is enabled.
                    val viewModel = this@PrivacySettingsFragment.viewModel
                    val state = viewModel.mutableState
                    viewModel.loadingJob?.cancel(null)
                    if (state.value !is PrivacySettingsState.Error) {
                        state.value = PrivacySettingsState.Loaded
                        return
                    }
                    if (!ConsentMigrateLog.isEnabled) {
                        return
                    }
                    ConsentMigrateLog.logger.log(
                        Level.CONFIG,
                        "PrivacySettingsViewModel can't change state: browser finished load url with error"
                    )
                }
            }.apply {
                // The client forwards page actions and load errors to the view model, which turns
                // them into actionEvent and state changes.
                onAction = viewModel::onPageAction
                onError = viewModel::onPageError
            }
        }

        val closeEventCallback = CloseEventCallback(this)
        viewModel.closeEvent.observe(viewLifecycleOwner) { closeEventCallback(it) }
        viewModel.state.observe(viewLifecycleOwner) { onStateChanged(it) }
        val dialogCallback = PrivacyDialogCallback(this, 0)
        // This second state observer uses a wrapped lifecycle owner and only handles the error
        // dialog; the observer above it handles visibility.
        viewModel.state.observe(
            LifecycleOwnerAdapter(DelegatingLifecycle(viewLifecycleOwner))
        ) { dialogCallback(it) }
        val pageRequestCallback = PageRequestCallback(this, 0)
        viewModel.pageRequest.observe(
            viewLifecycleOwner
        ) { pageRequestCallback(it) }
        // The page's action is done: a deletion of the user's data that it asks for goes to the
        // engine's deletion channel, and the screen closes.
        viewModel.actionEvent.observe(
            viewLifecycleOwner
        ) { action ->
            if (Uri.parse(action).getBooleanQueryParameter(DELETE_USER_DATA, false)) {
                // onErrorComplete turns a failed deletion request into completion, so the
                // subscribe call, which has no error handler, never receives an error.
                consentManager.getUpdateCompletable().create().onErrorComplete().subscribe()
            }
            viewModel.onBack()
        }
    }

    /**
     * Content visibility is animated. The progress indicator uses GONE rather than INVISIBLE, so
     * when hidden it takes up no layout space.
     */
    private fun onStateChanged(state: PrivacySettingsState) {
        if (state.isContentVisible) {
            animationsHelper.fadeIn(binding.webView)
        } else {
            animationsHelper.fadeOut(binding.webView, null)
        }

        binding.progress.visibility = if (state.isProgressVisible) View.VISIBLE else View.GONE
    }
}
