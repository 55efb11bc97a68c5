/*
 * Gives every MAX banner callback an empty body, so a subclass overrides only the events it
 * handles. NetworkFilter holds the provider names, nulls allowed, that banners are checked
 * against.
 */
package mediation.banner

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

/**
 * A MAX banner listener that ignores every callback its subclass doesn't take.
 */
internal abstract class BannerAdListener : MaxAdViewAdListener {
    /**
     * Each callback returns Unit, so an event that a subclass leaves alone has no effect.
     */
    override fun onAdLoaded(ad: MaxAd) = Unit
    override fun onAdDisplayed(ad: MaxAd) = Unit
    override fun onAdHidden(ad: MaxAd) = Unit
    override fun onAdClicked(ad: MaxAd) = Unit
    override fun onAdLoadFailed(unitId: String, error: MaxError) = Unit
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = Unit
    override fun onAdExpanded(ad: MaxAd) = Unit
    override fun onAdCollapsed(ad: MaxAd) = Unit
}

/**
 * The ad providers (networks) whose banners report their shown state from the display callback.
 */
internal class NetworkFilter(val providers: Set<String?>)
