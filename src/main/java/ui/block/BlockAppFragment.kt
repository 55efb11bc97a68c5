/*
 * Shows a blocking screen with the app's own icon and a close button, and gets its view model from
 * a factory supplied by consentHost. Every resume schedules the app to stop with a delayed
 * restart, while every stop passes control to the view model, which may rerun the consent check.
 * Close clicks are reported to the host.
 */
package ui.block

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lorrafen.consent2.ui.base.BaseConsentFragment
import databinding.BlockAppBinding
import host.ConsentHost
import kotlinx.coroutines.launch
import app.stop.StopAppManager
import ui.systembars.SystemBarsStyler
import utils.viewBinding

internal class BlockAppFragment(
    private val consentHost: ConsentHost,
) : BaseConsentFragment<BlockAppViewModel>(R.layout.agate_activity_block_app) {

    companion object

    /**
     * The factory is requested from consentHost only when the view model is first created, and
     * viewModels keeps that instance across configuration changes.
     */
    private val blockAppViewModel: BlockAppViewModel by viewModels(factoryProducer = { consentHost.blockAppViewModelFactory() })
    private val binding: BlockAppBinding by viewBinding(BlockAppBinding::bind)

    override val viewModel: BlockAppViewModel
        get() = blockAppViewModel

    override fun onResume() {
        super.onResume()
        // Launched in lifecycleScope, so the call is cancelled if the fragment's lifecycle is
        // destroyed before it finishes.
        lifecycleScope.launch {
            StopAppManager.scheduleStopApp(
                activity = requireActivity(),
                delayRestart = true,
                restartApp = true,
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // The view model starts a consent check here only when the current status is not blocked.
        blockAppViewModel.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        SystemBarsStyler.applyStyle(activity, null)

        // If the icon lookup throws, the image keeps its layout default instead of crashing the
        // screen.
        runCatching {
            requireContext().run {
                val appIcon = packageManager.getApplicationIcon(packageName)
                binding.appIcon.setImageDrawable(appIcon)
            }
        }

        binding.closeButton.setOnClickListener {
            consentHost.buttonClicked()
        }
    }
}
