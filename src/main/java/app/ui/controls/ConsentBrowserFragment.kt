/*
 * Shows a consent URL in a web view, with an error panel, a toolbar and back navigation through
 * the page history. The view model is scoped to this fragment through the provider classes and
 * built from the browser config and the data source. View model commands pass through
 * slowDownUpdates and are drawn by BrowserStateRenderer. Finished page loads, external opens and
 * PDF downloads write UiState back. Once a WebErrorState is set, a finished load does not replace
 * it with Loaded.
 */
package app.ui.controls

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import animation.AnimationsHelper
import com.lorrafen.consent2.R
import com.lorrafen.consent2.databinding.EbConsentBrowserFragmentBinding
import com.lorrafen.consent2.ui.base.BaseConsentFragment
import consent.browser.BrowserConfig
import consent.livedata.slowDownUpdates
import consent.toolbar.fixMenuIconColor
import consentlog.ConsentMigrateLog
import consentsource.ConsentDataSource
import ui.systembars.SystemBarsStyler
import utils.FragmentViewBindingDelegate
import java.util.logging.Level

class ConsentBrowserFragment(
    val config: BrowserConfig,
    val resourceProvider: ConsentDataSource,
    val animationsHelper: AnimationsHelper,
) : BaseConsentFragment<ConsentBrowserViewModel>(R.layout.eb_consent_browser_fragment) {

    val binding: EbConsentBrowserFragmentBinding by FragmentViewBindingDelegate(
        this,
        ConsentBrowserBinder.bindingFactory,
    ) { }

    /**
     * The owner lazy uses no locking, and both the view model store and the creation extras come
     * from this same fragment.
     */
    override val viewModel: ConsentBrowserViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelOwnerProvider(OwnerFragmentProvider(this)),
    ).let { ownerLazy ->
        createViewModelLazy(
            ConsentBrowserViewModel::class,
            ViewModelStoreProvider(ownerLazy),
            CreationExtrasProvider(ownerLazy),
        ) { ConsentBrowserViewModelFactory(config, resourceProvider) }
    }

    fun openExternalUrl(url: String) {
        // runCatching catches any throwable from startActivity, including when no app can handle
        // the URL, and turns it into NO_EXTERNAL_APP_FOUND.
        runCatching {
            startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                },
            )
        }.onSuccess {
            val uiState = viewModel.uiState
            uiState.value.let { value ->
                uiState.value =
                    if (value is UiState.ErrorState) {
                        UiState.WebErrorState(value.errorType, value.errorText)
                    } else {
                        UiState.Loaded
                    }
            }
        }.onFailure {
            viewModel.reportError(PendingState.NO_EXTERNAL_APP_FOUND)
        }
    }

    override fun onPause() {
        // The web view pauses before the fragment does and resumes after it.
        binding.webView.onPause()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The page history saved here is restored in onViewCreated whenever a bundle is present.
        binding.webView.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SystemBarsStyler.applyStyle(requireActivity(), null)
        binding.topAppBar.run {
            title = viewModel.title
            setNavigationOnClickListener(OneShotClickListener(this@ConsentBrowserFragment))
            fixMenuIconColor()
        }
        binding.layoutErrorView.tryAgainBtn.setOnClickListener(ErrorRetryClickListener(this@ConsentBrowserFragment))

        binding.webView.run {
            settings.apply {
                // A textZoom of 100 keeps page text at its own size whatever the system font scale
                // is.
                textZoom = 100
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
            }
            if (savedInstanceState != null) {
                restoreState(savedInstanceState)
            }
            webViewClient = object : BaseWebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    viewModel.uiState.let { state ->
                        if (state.value is UiState.WebErrorState) {
                            if (ConsentMigrateLog.isEnabled) {
                                ConsentMigrateLog.logger.log(
                                    Level.CONFIG,
                                    "BrowserViewModel can't change state: browser finished load url with error"
                                )
                            }
                        } else {
                            state.value = UiState.Loaded
                        }
                    }
                }
            }
            setDownloadListener(PdfDownloadListener(this@ConsentBrowserFragment))
        }

        // Commands pass through slowDownUpdates on the fragment's lifecycle scope and are then
        // drawn by BrowserStateRenderer while the view lifecycle is active.
        viewModel.commands.slowDownUpdates(lifecycleScope)
            .observe(viewLifecycleOwner, Observer(BrowserStateRenderer(this@ConsentBrowserFragment)))

        viewModel.backPresses.observe(viewLifecycleOwner) {
            // Back goes back in the page's history while there is one.
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
                viewModel.setBackEnabled(true)
            } else {
                viewModel.setBackEnabled(false)
            }
        }
    }

    companion object
}
