/*
 * Shows the ad-preference partners list and delays the screen's enter transition until that list
 * has data to draw. On view creation it postpones the transition, sets up the toolbar and, when
 * the context is available, the search menu and search view. It then builds the RecyclerView with
 * a tuned pool, the adapter, dividers and no change animations. The view model comes from the
 * activity, so other screens in that activity share its state. Each partners emission goes to the
 * adapter's differ. A one-shot pre-draw listener then starts the transition, restyles the system
 * bars and sets transitionReady.
 */
package com.lorrafen.consent2.ui.adpreferences.partners

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.melrano.ui.ExpandableAdapterCommit
import com.lorrafen.consent2.R
import com.lorrafen.consent2.databinding.EbConsentPartnersFragmentBinding
import app.melrano.ui.PurposeDividerDecoration
import consent.melrano.partners.PartnersAdapter
import consent.melrano.partners.PartnersMenuItemListener
import consent.melrano.partners.PartnersSearchListener
import com.lorrafen.consent2.ui.base.BaseConsentFragment
import consent.adprefs.partners.PartnersViewModel
import consent.adprefs.partners.PartnersViewModelFactory
import ui.systembars.SystemBarsStyler
import toolbar.ToolbarInsets
import utils.isAvailable
import utils.viewBinding

internal class PartnersFragment(private val config: PartnersViewModelFactory) :
    BaseConsentFragment<PartnersViewModel>(R.layout.eb_consent_partners_fragment) {

    val binding by viewBinding(bindFunction = EbConsentPartnersFragmentBinding::bind)

    /**
     * Scoped to the activity, so the same instance outlives this fragment's view and is shared
     * with other fragments asking for it; config is only used when the instance is first created.
     */
    override val viewModel: PartnersViewModel by viewModels(ownerProducer = { requireActivity() }) { config }

    lateinit var listAdapter: PartnersAdapter

    /**
     * Reset in onViewCreated and set to true only by PostponedEnterRunner, after the first
     * pre-draw that follows a data emission.
     */
    private var transitionReady = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The enter transition stays postponed until partners emits and the root is about to draw;
        // with no emission it never starts here.
        postponeEnterTransition()
        transitionReady = false

        binding.toolbar.apply {
            setTitle(R.string.eb_consent_dialog_partners)
            setNavigationOnClickListener {
                viewModel.onBack()
            }

            // When this check fails, no menu or search listeners are attached and the search view
            // keeps its layout visibility.
            if (context.isAvailable) {
                inflateMenu(R.menu.eb_consent_search)
                setOnMenuItemClickListener(PartnersMenuItemListener(this@PartnersFragment))
                binding.searchView.run {
                    visibility = View.VISIBLE
                    setOnQueryTextListener(PartnersSearchListener(this@PartnersFragment))
                }
            }
        }.also {
            ToolbarInsets.apply(it)
        }

        listAdapter = PartnersAdapter(viewModel)

        binding.recyclerView.run {
            // Caps spare holders per view type, e.g. up to 15 for type 3 but one for type 1;
            // unlisted types use the RecyclerView default of five.
            setRecycledViewPool(
                RecyclerView.RecycledViewPool().apply {
                    setMaxRecycledViews(1, 1)
                    setMaxRecycledViews(2, 1)
                    setMaxRecycledViews(3, 15)
                    setMaxRecycledViews(4, 2)
                    setMaxRecycledViews(5, 15)
                    setMaxRecycledViews(6, 1)
                    setMaxRecycledViews(7, 10)
                    setMaxRecycledViews(8, 2)
                    setMaxRecycledViews(9, 15)
                }
            )
            adapter = listAdapter
            layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {}
            // Dividers are drawn only for the odd view types 1, 3, 5, 7 and 9.
            addItemDecoration(
                PurposeDividerDecoration(
                    context = context,
                    decoratedTypes = setOf(1, 3, 5, 7, 9)
                )
            )
            setHasFixedSize(true)
            (itemAnimator as SimpleItemAnimator).apply {
                // Rebinding a changed row, such as one that expands, updates it in place instead
                // of cross-fading two holders.
                supportsChangeAnimations = false
            }
        }

        viewModel.partners.observe(viewLifecycleOwner) { partners ->
            // A copy of the rows goes to the adapter; the commit notes the shown rows' hashes.
            listAdapter.differ.submitList(partners.toList(), ExpandableAdapterCommit(listAdapter, partners))

            // A fresh listener is added on every emission, so the runner runs once after each
            // submitted list, on the next pre-draw.
            OneShotPreDrawListener.add(binding.root, PostponedEnterRunner(binding.root, this))
        }
    }

    private class PostponedEnterRunner(
        private val layout: ConstraintLayout,
        private val fragment: PartnersFragment
    ) : Runnable {
        /**
         * Order matters: the transition starts first, then the bars are styled with a null
         * argument, and only then is transitionReady set.
         */
        override fun run() {
            fragment.startPostponedEnterTransition()
            SystemBarsStyler.applyStyle(fragment.requireActivity(), null)
            fragment.transitionReady = true
        }
    }
}
