package applovin.banner

import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import com.lorrafen.ads.AdNetwork
import mediation.banner.BannerAdListener
import mediation.banner.NetworkFilter
import m4.BidType
import s3.AdParams
import t5.BaseBannerAd
import t5.ViewContainer
import ub.ImpressionTracker
import v5.LoadParams
import zm.WebViewUtils
import java.util.logging.Level

class MaxBannerAd(
    override val bidType: BidType,
    private val container: ViewContainer,
    private var currentView: MaxAdView?,
    private val adView: MaxAdView,
    adParams: AdParams,
    loadParams: LoadParams
) : BaseBannerAd(adParams, loadParams) {

    private val networkFilter = NetworkFilter(
        setOf(
            AdNetwork.Miterix.adProvider
        )
    )

    private val impressionTracker = ImpressionTracker()

    override val view: View?
        get() = currentView

    /**
     * Returns true only when a view is held and the show was accepted; the listener is installed
     * only in that case.
     */
    override fun show(): Boolean {
        val adView = currentView
        if (adView != null) {
            // Filtered networks report the shown state from the display callback
            val canShow = if (networkFilter.providers.contains(impression.network.adProvider)) {
                startShowing()
            } else {
                notifyEvent(1)
            }
            if (canShow) {
                container.attach(adView)
                // Replaces the load listener, so later callbacks on this view go to show handling
                // rather than load handling.
                val listener = object : BannerAdListener() {
                    override fun onAdDisplayed(ad: MaxAd) {
                        this@MaxBannerAd.logger.log(Level.INFO) { "[ApplovinBanner] onAdImpression" }
                        impressionTracker.track(ad, impression)
                        notifyEvent(1)
                    }

                    override fun onAdClicked(ad: MaxAd) {
                        this@MaxBannerAd.logger.log(Level.INFO) { "[ApplovinBanner] onAdClicked" }
                        this@MaxBannerAd.notifyEvent(2)
                    }
                }
                this.adView.setListener(listener)
                adView.visibility = View.VISIBLE
                return true
            }
        }
        return false
    }

    /**
     * Destroys the view before clearing the reference, so show() returns false afterwards.
     */
    override fun destroy() {
        adView.destroy()
        currentView?.let {
            it.visibility = View.GONE
            WebViewUtils.destroy(it)
        }
        currentView = null
        super.destroy()
    }
}
