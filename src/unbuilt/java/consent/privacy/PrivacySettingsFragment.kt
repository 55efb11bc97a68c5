package consent.privacy

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.gestures.c0_2
import androidx.compose.foundation.text.z_2
import androidx.fragment.app.viewModels
import androidx.window.embedding.l1
import app.consent2.ConsentManager
import base.BaseViewModelFragment
import com.lorrafen.consent2.R
import consent.log.ConsentMigrateLog
import databinding.WebViewHolder
import insets.applyInsets
import java.util.logging.Level
import lifecycle.DelegatingLifecycle
import lifecycle.LifecycleOwnerAdapter
import ui.systembars.SystemBarsStyler
import utils.FragmentViewBindingDelegate
import visibility.ViewVisibilityController

class PrivacySettingsFragment(
    val messenger: ConsentManager,
    val consentController: ViewVisibilityController
) : BaseViewModelFragment<PrivacySettingsViewModel>(R.layout.eb_consent_privacy_settings_fragment) {

    companion object

    val binding: WebViewHolder by FragmentViewBindingDelegate(
        this,
        PrivacySettingsBindingFactory::bind,
        c0_2(1)
    )

    private val viewModelLazy = viewModels<PrivacySettingsViewModel>(factoryProducer = l1(this, 1))

    var dialog: AlertDialog? = null

    override val viewModel: PrivacySettingsViewModel
        get() = viewModelLazy.value

    /**
     * Pausing the WebView with the fragment stops its work while the screen is not in front.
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
            applyInsets()
        }

        binding.webView.run {
            settings.run {
                // The page is always fetched fresh rather than from the WebView cache.
                cacheMode = WebSettings.LOAD_NO_CACHE
                javaScriptEnabled = true
            }
            // A finished page load ends the loading job and moves the state to Loaded unless an
            // error was already reported.
            webViewClient = object : PrivacyWebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(
                        view,
                        url
                    )

                    val viewModel = this@PrivacySettingsFragment.viewModel
                    val state = viewModel.mutableState
                    viewModel.loadingJob?.cancel(null)
                    // An Error state is kept, so a page that finished after failing does not hide
                    // the error.
                    if (state.value !is PrivacySettingsState.Error) {
                        state.value = PrivacySettingsState.Loaded
                        return
                    }
                    val log = ConsentMigrateLog
                    if (!log.isEnabled) {
                        return
                    }
                    log.logger.log(
                        Level.CONFIG,
                        "PrivacySettingsViewModel can't change state: browser finished load url with error"
                    )
                }
            }
        }

        val closeEventCallback = CloseEventCallback(this)
        viewModel.closeEvent.observe(viewLifecycleOwner) { closeEventCallback(it) }
        viewModel.state.observe(viewLifecycleOwner) { onStateChanged(it) }
        // This observer uses a separate lifecycle wrapper around the view lifecycle, unlike the
        // other observers here.
        val dialogCallback = PrivacyDialogCallback(this, 0)
        viewModel.state.observe(
            LifecycleOwnerAdapter(DelegatingLifecycle(viewLifecycleOwner))
        ) { dialogCallback(it) }
        val pageRequestCallback = PageRequestCallback(this, 0)
        viewModel.pageRequest.observe(
            viewLifecycleOwner
        ) { pageRequestCallback(it) }
        val actionCallback = z_2(this, 1)
        viewModel.actionEvent.observe(
            viewLifecycleOwner
        ) { actionCallback(it) }
    }

    private fun onStateChanged(state: PrivacySettingsState) {
        // Content and progress visibility both follow the state, so each state decides both views.
        if (state.isContentVisible) {
            consentController.show(binding.webView)
        } else {
            consentController.hide(binding.webView, null)
        }

        binding.progress.visibility = if (state.isProgressVisible) View.VISIBLE else View.GONE
    }
}
