package ui.block

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseConsentFragment
import databinding.BlockAppBinding
import factory.ViewModelFactoryProducer
import host.ConsentHost
import kotlinx.coroutines.launch
import app.stop.StopAppManager
import systembars.applySystemBarsStyle
import viewbinding.viewBinding

/**
 * Shows the blocking screen; the close button is the only control and hands the click to the host.
 */
internal class BlockAppFragment(
    private val consentHost: ConsentHost,
) : BaseConsentFragment(R.layout.agate_activity_block_app) {

    companion object

    private val blockAppViewModel: BlockAppViewModel by viewModels(factoryProducer = ViewModelFactoryProducer(this, 1))
    private val binding: BlockAppBinding by viewBinding(BlockAppBinding::bind)

    override fun getViewModel(): BlockAppViewModel {
        return blockAppViewModel
    }

    override fun onResume() {
        super.onResume()
        // Stop scheduling runs every time the screen returns to the foreground, so it repeats
        // after each resume.
        lifecycleScope.launch {
            StopAppManager.scheduleStopApp(
                activity = requireActivity(),
                suppressSystemDialogs = true,
                useAdaptiveMode = true,
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen is what starts consent collection.
        blockAppViewModel.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        applySystemBarsStyle(activity, null)

        // A failed icon lookup is swallowed, leaving the image view with its layout default
        // instead of crashing the screen.
        runCatching {
            requireContext().run {
                val appIcon = packageManager.getApplicationIcon(packageName)
                binding.appIcon.setImageDrawable(appIcon)
            }
        }

        // Closing is left to the host; the fragment does not finish itself.
        binding.closeButton.setOnClickListener {
            consentHost.buttonClicked()
        }
    }
}
