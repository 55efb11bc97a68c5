/*
 * Checks whether an ad placement can serve an interstitial. It returns an error item when the
 * placement does not fit and null when it does.
 */
package interstitial3

import app.util3.AdPartnerItem
import com.explorestack.protobuf.adcom.Placement
import io.bidmachine.AdPlacementConfig
import io.bidmachine.FullScreenAdRequestParameters

class InterstitialRequestParameters(adPlacementConfig: AdPlacementConfig) :
    FullScreenAdRequestParameters(adPlacementConfig) {

    override fun checkPlacement(placement: Placement): AdPartnerItem? {
        // A rewarded placement fails before the display and video checks run.
        if (placement.reward) {
            return AdPartnerItem.fromMessage("Rewarded placement used for interstitial placement")
        }
        // The placement passes if its display part sets instl or its video part is not the default
        // instance. For example, an unset display with a set video returns null.
        val noneDisplay = placement.display === Placement.DisplayPlacement.getDefaultInstance()
                || !placement.display.instl
        val noneVideo = placement.video === Placement.VideoPlacement.getDefaultInstance()
        if (noneDisplay && noneVideo) {
            return AdPartnerItem.fromMessage("DisplayPlacement must have 'Instl' parameter - true. Or VideoPlacement must not be a default instance")
        }
        return null
    }

}
