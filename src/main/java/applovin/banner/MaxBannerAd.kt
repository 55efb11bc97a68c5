/*
 * Wraps a loaded MaxAdView as a showable banner. show() picks how the shown state is reported,
 * attaches the view to the container, and swaps in a listener that forwards display and click
 * callbacks to the base state. destroy() releases the view and clears currentView, after which
 * show() returns false.
 */
package applovin.banner

import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import com.lorrafen.ads.AdNetwork
import mediation.banner.BannerAdListener
import mediation.banner.NetworkFilter
import app.ads.model.AdParams
import app.ads.util.WebViewUtils
import app.banner.BannerAdConfig as LoadParams
import app.banner.BaseBannerAd
import app.banner.ViewContainer
import app.dalvavel.BidType
import app.impression.ImpressionTracker
import java.util.logging.Level

internal class MaxBannerAd(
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

    override fun show(): Boolean {
        val adView = currentView
        if (adView != null) {
            // Filtered networks report the shown state from the display callback
            val canShow = if (networkFilter.providers.contains(impression.network.adProvider)) {
                startShowing()
            } else {
                updateState(1)
            }
            if (canShow) {
                container.attach(adView)
                val listener = object : BannerAdListener() {
                    override fun onAdDisplayed(ad: MaxAd) {
                        this@MaxBannerAd.logger.log(Level.INFO) { "[ApplovinBanner] onAdImpression" }
                        // Impressions are tracked only when the SDK reports the display, not when
                        // the view is attached.
                        impressionTracker.track(ad, impression)
                        updateState(1)
                    }

                    override fun onAdClicked(ad: MaxAd) {
                        this@MaxBannerAd.logger.log(Level.INFO) { "[ApplovinBanner] onAdClicked" }
                        this@MaxBannerAd.updateState(2)
                    }
                }
                // Replaces the load-time BannerLoadListener on the same view, so the finished
                // request stops receiving callbacks.
                this.adView.setListener(listener)
                adView.visibility = View.VISIBLE
                return true
            }
        }
        return false
    }

    /**
     * Destroys the SDK view and then, if currentView is still set, hides it and destroys its web
     * content. Nulling currentView makes later show() calls return false and the view getter
     * return null.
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
