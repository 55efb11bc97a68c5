/*
 * Hosts the purposes screen. Once the view exists, it styles the system bars and toolbar, attaches
 * the LegalViewModel adapter to the list, and then observes the view model. Results go to
 * MelraNoDialogHandler, item lists go to MelraNoListSubmitter, and two flags drive the accept
 * button and list visibility. The dialog result methods answer those dialogs by acting on the view
 * model, its cache and its router. The view model comes from the host's factory on first access.
 */
package app.legal

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.melrano.ui.PurposeDividerDecoration
import app.consent.ui.ConsentFragmentHost
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lorrafen.consent2.ui.base.BaseConsentFragment
import ui.systembars.SystemBarsStyler
import ui2.applyTitleStyle
import utils.viewBinding

internal class MelraNoFragment(val dependencies: ConsentFragmentHost) :
    BaseConsentFragment<MelraNoPurposesViewModel>(R.layout.fragment_ad_prefs) {

    override val viewModel: MelraNoPurposesViewModel by viewModels {
        dependencies.melraNoViewModelFactory(this)
    }

    val binding by viewBinding(MelraNoBindFunction.BINDER)
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var listAdapter: LegalViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        SystemBarsStyler.applyStyle(requireActivity(), null)

        binding.toolbar.apply {
            setTitle(R.string.adpreferences_title)
            setNavigationOnClickListener { viewModel.onBack() }
            applyTitleStyle()
        }

        // A new adapter is made for each view, bound to the fragment-scoped view model, which
        // outlives the view.
        listAdapter = LegalViewModel(viewModel)
        with(binding.recyclerView) {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(
                PurposeDividerDecoration(
                    context,
                    setOf(
                        VIEW_TYPE_HEADER,
                        VIEW_TYPE_PURPOSE,
                        VIEW_TYPE_PURPOSE_GROUP,
                        VIEW_TYPE_SPECIAL_PURPOSE,
                        VIEW_TYPE_FEATURES,
                    ),
                ),
            )
            // setHasFixedSize(true) lets the list skip resizing itself when its items change.
            setHasFixedSize(true)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view does not register them twice.
        with(viewModel) {
            resultStateObservable.observe(viewLifecycleOwner, MelraNoDialogHandler(this@MelraNoFragment))
            itemsObservable.observe(viewLifecycleOwner, MelraNoListSubmitter(this@MelraNoFragment))
            buttonEnabledData.observe(viewLifecycleOwner) {
                binding.buttons.accept.isEnabled = it
            }
            contentVisibleData.observe(viewLifecycleOwner) {
                binding.recyclerView.isVisible = it
            }
        }

        binding.buttons.accept.setOnClickListener(MelraNoAcceptClickListener(this))
        binding.buttons.save.setOnClickListener(MelraNoSaveClickListener(this))
    }

    /**
     * The consent asked before saving is given.
     */
    fun onAgreeDialogResult() {
        viewModel.saveConsent()
    }

    /**
     * Without a vendor list the user can still allow all.
     */
    fun onAdjustDialogResult() {
        // The consent manager is stopped before the router finishes.
        viewModel.consentManager.stop()
        viewModel.router.router.finish()
    }

    /**
     * The unsaved choices are left: the screen closes.
     */
    fun onOkDialogResult(dialog: DialogInterface) {
        dialog.dismiss()
        // The cache is cleared before going back, so the discarded choices are not kept.
        viewModel.melraNoCache.clear()
        viewModel.onBack()
    }

    /**
     * The user stays to save the choices.
     */
    fun onCancelDialogResult() {
    }

    companion object {

        /**
         * The order here differs from the adapter's, but only the values must match it: 1, 3, 4, 5
         * and 6.
         */
        private const val VIEW_TYPE_HEADER = 1

        private const val VIEW_TYPE_SPECIAL_PURPOSE = 5

        private const val VIEW_TYPE_PURPOSE_GROUP = 4

        private const val VIEW_TYPE_PURPOSE = 3

        private const val VIEW_TYPE_FEATURES = 6
    }
}
