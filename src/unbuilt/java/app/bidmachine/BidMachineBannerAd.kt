/*
 * Holds a loaded BidMachine banner view and shows it on demand. It forwards mediation wins and
 * losses to the originating request and tears the view down on destroy.
 */
package app.bidmachine

import android.view.View
import app.ads.bid.BidType
import app.ads.model.AdParams
import app.banner.BaseBannerAd
import app.banner.setup.BannerAdConfig
import app.views.WebViewUtils
import io.bidmachine.AdRequest

internal class BidMachineBannerAd(
    private val bidType: BidType,
    adView: av.e_2,
    adParams: AdParams,
    config: BannerAdConfig,
    private val request: AdRequest<*, *, *>
) : BaseBannerAd(adParams, config) {

    private var adView: av.e_2? = adView

    init {
        adView.setListener(BannerClickListener(this))
    }

    override fun getBidType() = bidType

    override fun destroy() {
        adView?.let { adView ->
            adView.setListener(null)
            adView.visibility = View.GONE
            WebViewUtils.detach(adView)
            adView.destroy()
        }
        // Nulling the view makes a second destroy skip the view teardown, and getBannerView then
        // returns null.
        adView = null
        super.destroy()
    }

    override fun notifyWin(): Boolean {
        request.notifyMediationWin()

        return true
    }

    override fun notifyLoss(): Boolean {
        request.notifyMediationLoss()

        return true
    }

    override fun getBannerView() = adView

    override fun show(): Boolean {
        val adView = adView
        // The view becomes visible only if it still exists and updateState(1) succeeds, so show
        // returns false after destroy.
        return if (adView != null && updateState(1)) {
            adView.visibility = View.VISIBLE
            true
        } else {
            false
        }
    }
}
