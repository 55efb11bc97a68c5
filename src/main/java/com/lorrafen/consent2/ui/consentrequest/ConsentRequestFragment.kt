/*
 * Shows a paged consent dialog: each page from the view model's consentPage stream goes to
 * renderView, which sets the title, the linked message, the actions and which bar is shown, and
 * positions the popup vertically. Every page after the first is also animated in. Clicks on the
 * positive action, the back button, the message action and message links, as well as system back,
 * are all passed to the view model. The scroll-up and scroll-down indicators are recomputed on
 * every scroll while the fragment is started, and again after each render once layout is done.
 */
package com.lorrafen.consent2.ui.consentrequest

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.lorrafen.consent2.databinding.EbConsentRequestFragmentBinding
import com.lorrafen.consent2.ui.base.BackPressHandler
import com.lorrafen.consent2.ui.base.BaseConsentFragment
import com.welvanix.pixelcoloring.R
import links.LinkedText
import ui.systembars.SystemBarsStyler
import utils.viewBinding

internal class ConsentRequestFragment(
    private val viewModelFactoryProducer: (Fragment) -> ViewModelProvider.Factory
) : BaseConsentFragment<ConsentRequestViewModel>(), BackPressHandler {

    private val binding: EbConsentRequestFragmentBinding by viewBinding(EbConsentRequestFragmentBinding::bind)

    /**
     * The factory comes from the producer passed to the constructor, called with this fragment the
     * first time viewModel is read.
     */
    override val viewModel: ConsentRequestViewModel by viewModels { viewModelFactoryProducer(this) }

    private val scrollListener = NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
        updateScrollIndicators()
    }

    /**
     * The same Animation instance is started on all three views so they move in step. The options
     * slide in and the request slides back; the terms share the slide-in.
     */
    private fun animatePageTransition(page: ConsentPage) {
        val context = requireContext()
        val animRes: Int = when (page) {
            is ConsentPage.TermsOptions -> R.anim.eb_consent_slide_in
            is ConsentPage.Request -> R.anim.eb_consent_slide_out
            is ConsentPage.Terms -> R.anim.eb_consent_slide_in
        }
        val anim = AnimationUtils.loadAnimation(context, animRes)
        binding.content.message.startAnimation(anim)
        binding.content.scrollContent.startAnimation(anim)
        binding.content.messageAction.startAnimation(anim)
    }

    /**
     * The first renderView call clears this flag, so the first page appears without animation and
     * every later page calls animatePageTransition.
     */
    private var firstRender = true
    private fun renderView(page: ConsentPage) {
        binding.content.title.apply {
            // A page with no title gets empty text and is hidden with GONE, so it takes no space.
            text = page.titleResId?.let { getString(it) } ?: ""
            visibility = if (page.titleResId != null) View.VISIBLE else View.GONE
        }

        binding.content.positiveAction.apply {
            text = getString(page.positiveActionResId)
            // Pages that show the navigation bar use it instead of the button bar, so the
            // positive action is hidden along with the button bar.
            visibility = if (page.showsNavigation) View.GONE else View.VISIBLE
        }

        binding.content.navigationBar.visibility = if (page.showsNavigation) View.VISIBLE else View.GONE
        binding.content.buttonBar.visibility = if (page.showsNavigation) View.GONE else View.VISIBLE

        binding.content.message.apply {
            // getText keeps styled spans from the resource, and the builder makes them editable.
            // LinkedText then receives a callback that passes each type it reports to
            // actionClicked; the LinkMovementMethod set in onViewCreated lets the view handle
            // those clicks.
            text = SpannableStringBuilder(getText(page.messageResId))
            text = LinkedText(text) { type -> viewModel.actionClicked(type) }
        }

        binding.content.messageAction.apply {
            visibility = if (page.messageActionResId != null) View.VISIBLE else View.GONE
            text = page.messageActionResId?.let { getString(it) } ?: ""
            // The listener is reset on every render, even when the action is hidden.
            setOnClickListener { viewModel.messageActionClicked() }
        }

        // Scrollcontainer
        binding.content.scrollContent.apply {
            // canScrollVertically only gives a correct answer once the new content has been
            // measured. If a layout pass is still pending, the check waits until that pass ends.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                updateScrollIndicators()
            } else {
                // Run it after a layout pass
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so it runs once per render and
                        // listeners do not pile up across page changes.
                        view.removeOnLayoutChangeListener(this)
                        updateScrollIndicators()
                    }
                })
            }
        }

        binding.content.popupContent.apply {
            // The vertical bias is read from a dimen resource as a float through TypedValue. The
            // options page uses its own bias; all other pages share the default.
            val layoutParams =
                this.layoutParams as ConstraintLayout.LayoutParams
            val ratioValue = TypedValue()
            context.resources.getValue(
                if (page is ConsentPage.TermsOptions) {
                    R.dimen.eb_consent_EasyKit_content_verticalBias_options
                } else {
                    R.dimen.eb_consent_EasyKit_content_verticalBias_default
                },
                ratioValue,
                true
            )
            layoutParams.verticalBias = ratioValue.float
            // Assigning layoutParams again requests a layout, so the new bias takes effect.
            this.layoutParams = layoutParams
        }

        if (firstRender) {
            firstRender = false
        } else {
            animatePageTransition(page)
        }
    }

    private fun updateScrollIndicators() {
        // -1 checks upward scroll and 1 checks downward scroll.
        val canUp = binding.content.scroll.canScrollVertically(-1)
        val canDown = binding.content.scroll.canScrollVertically(1)
        binding.content.scrollIndicatorUp.visibility = if (canUp) View.VISIBLE else View.GONE
        binding.content.scrollIndicatorDown.visibility = if (canDown) View.VISIBLE else View.GONE
        // The extra bottom space is shown whenever either indicator is visible. If the content
        // fits, both checks are false and all three views are GONE.
        binding.content.scrollContentBottomExtraSpace.visibility =
            if (canUp || canDown) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater passed in is ignored, and the layout is inflated with the consent alert
        // theme instead. A null root with attachToRoot false leaves attaching to the fragment
        // machinery.
        val alertTheme = ContextThemeWrapper(context, R.style.eb_consent_ConsentAlert)
        val inflaterTheme = LayoutInflater.from(alertTheme)
        return inflaterTheme.inflate(R.layout.eb_consent_request_fragment, null, false)
    }

    override fun onResume() {
        super.onResume()
        // The bar style is applied in onViewCreated and again on every resume, so it is restored
        // when the user comes back to the screen.
        SystemBarsStyler.applyStyle(requireActivity(), null)
    }

    override fun onStart() {
        super.onStart()
        binding.content.scroll.setOnScrollChangeListener(scrollListener)
    }

    override fun onStop() {
        // Any nested scroll in progress is stopped before the listener is removed, so no indicator
        // update runs once the fragment is stopped.
        binding.content.scroll.stopNestedScroll()
        binding.content.scroll.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SystemBarsStyler.applyStyle(requireActivity(), null)
        binding.content.positiveAction.setOnClickListener {
            viewModel.positiveActionClicked()
        }
        binding.content.backButton.setOnClickListener {
            viewModel.onBackPressed()
        }
        binding.content.message.apply {
            // Saved-state restore is off for the message because renderView always sets its text
            // from the current page.
            isSaveEnabled = false
            movementMethod = LinkMovementMethod.getInstance()
        }
        // The view lifecycle owner ends the observation when the view is destroyed, so renderView
        // only runs while the binding has a view.
        viewModel.consentPage.observe(viewLifecycleOwner, ::renderView)
    }

    /**
     * System back follows the same path as the on-screen back button.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

}
