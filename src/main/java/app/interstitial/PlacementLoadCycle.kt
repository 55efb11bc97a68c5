/*
 * Adapts an interstitial load cycle and its cached ad to the controller's interfaces.
 * PlacementLoadCycle forwards impression, status and loading checks to the cycle and turns its
 * ShowResult into an InterLoadResult. CycleAd forwards showing state, show and destroy to one
 * Interstitial.
 */
package app.interstitial

import android.app.Activity
import app.interstitial.cycle.InterstitialLoadCycle
import cycle.ShowResult
import impression.ImpressionId
import interstitial.Interstitial

/**
 * An ad unit's load cycle as the controller shows from it.
 */
internal class PlacementLoadCycle(val cycle: InterstitialLoadCycle) : LoadCycle<AppBaseInterImpl, ControllerConfig, LoadState> {

    override fun getImpressionId(): ImpressionId = cycle.getImpressionId()

    override fun getState(): LoadState = cycle.getStatus()

    override fun isLoading(): Boolean = cycle.isLoading()

    /**
     * Waiting on the mediator means the cycle's mediator is still loading.
     */
    override fun isWaitingMediator(): Boolean = cycle.isMediatorLoading()

    override fun show(activity: Activity, placement: String): InterLoadResult =
        when (val result = cycle.show(activity, placement)) {
            is ShowResult.Success -> InterLoadResult.Success(result.impressionData)
            // A failed show carries no impression data.
            ShowResult.Failed -> InterLoadResult.Failed
        }
}

/**
 * A load cycle's cached ad as the controller sees it.
 */
internal class CycleAd(private val ad: Interstitial) : AppBaseInterImpl {

    override fun isShowing(): Boolean = ad.isShowing

    override fun getAdInfo(): AdSourceInfo = ad.impressionData

    override fun show(activity: Activity, placement: String): Boolean = ad.show(activity, placement)

    override fun destroy() = ad.destroy()
}
