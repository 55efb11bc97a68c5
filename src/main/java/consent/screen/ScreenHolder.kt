/*
 * Base fragment for consent pages, whose subclasses supply the view model and clickState.
 * onViewCreated styles the system bars, wires the two buttons to the view model, and shows the
 * partner count in the message.
 */
package consent.screen

import android.os.Bundle
import android.view.View
import com.lorrafen.consent2.databinding.EbConsentAdsFragmentBinding
import com.lorrafen.consent2.ui.base.BaseConsentFragment
import com.lorrafen.consent2.ui.base.ClickState
import com.welvanix.pixelcoloring.R
import ui.systembars.SystemBarsStyler
import utils.viewBinding

/**
 * A consent page: its message counts the partners, and its buttons allow all or manage the
 * partners. The page itself gives the view model.
 */
abstract class ScreenHolder : BaseConsentFragment<ScreenViewModel?>(R.layout.eb_consent_ads_fragment) {

    abstract val clickState: ClickState<*>?

    private val binding by viewBinding(EbConsentAdsFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SystemBarsStyler.applyStyle(requireActivity(), null)
        // With no view model, the buttons get no listeners and the partner count is not observed.
        val viewModel = viewModel ?: return
        binding.allowAll.setOnClickListener { viewModel.allowAllClick() }
        binding.managePartners.setOnClickListener { viewModel.managePartnersClick() }
        // Observing with viewLifecycleOwner ties updates to the view, so they stop when the view
        // is destroyed.
        viewModel.vendorCountLive.observe(viewLifecycleOwner) { count ->
            binding.message.text = when (count) {
                is VendorCountState.Loaded -> getString(R.string.eb_consent_ads_message, *count.args.toTypedArray())
                VendorCountState.Loading -> getString(R.string.eb_consent_ads_message_loading)
            }
        }
    }
}
