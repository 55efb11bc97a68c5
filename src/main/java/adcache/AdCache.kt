/*
 * Holds one cycle's current interstitial and forwards each of its states to onEvent through a
 * subscription. Replacing the ad disposes the old subscription and destroys the old ad, unless it
 * is showing or is the mediator's ad kept for reuse. Setting mediatorData promotes the current ad
 * to mediatorAd and resets its reuse count. previousMediatorAd hands that ad back as a CachedAd,
 * and reset drops the subscription and the mediator state.
 */
package adcache

import customfloor.CustomFloor
import interstitial.Interstitial
import interstitialconfig.InterstitialConfig
import io.reactivex.disposables.Disposable
import java.util.logging.Level
import log.LogSettings
import mediation.MediatorData

/**
 * The ad that a load cycle holds for its next show, whose states go to [onEvent]; and the
 * mediator's last ad, which a later cycle may reuse where the config allows.
 */
class AdCache(
    val config: InterstitialConfig,
    private val logger: LogSettings,
    private val onEvent: (Interstitial, Int) -> Unit,
) {

    var currentAd: Interstitial? = null

    /** The mediator's last ad, set with its [mediatorData]. */
    var mediatorAd: Interstitial? = null
        private set

    var cacheInfo: String? = null

    /** What the mediator reported of [currentAd], which makes it the mediator's ad. */
    var mediatorData: MediatorData? = null
        set(value) {
            field = value
            // Acts only for non-null data on an ad that is not already the mediator's, so setting
            // data again for the same ad keeps its reuse count.
            if (value != null && mediatorAd !== currentAd) {
                reuseCount = 0
                val old = mediatorAd
                mediatorAd = currentAd
                // With reuse off, setCurrent already destroyed this ad when it stopped being
                // current, so only the reuse case destroys it here.
                if (config.mediatorConfig.isReuseEnabled) old?.takeIf { !it.isShowing }?.destroy()
            }
        }

    var customFloorData: CustomFloor? = null

    /**
     * How many times the mediator's ad was taken up again, reported as CachedAd.count.
     */
    private var reuseCount = 0
    /**
     * The subscription to currentAd's states; only one exists at a time.
     */
    private var subscription: Disposable? = null

    /**
     * Holds [ad] in place of the current one, which is destroyed unless it is the mediator's ad
     * kept for reuse; a [reused] ad counts one more reuse.
     */
    fun setCurrent(ad: Interstitial?, reused: Boolean) {
        val previous = currentAd
        // Setting the same ad again does nothing, even with reused true, so the count does not
        // grow.
        if (ad === previous) return
        // Disposed first, so the replaced ad's states stop reaching onEvent before the new ad is
        // held.
        subscription?.dispose()
        currentAd = ad
        if (reused) reuseCount++
        if (previous != null && !previous.isShowing && (previous !== mediatorAd || !config.mediatorConfig.isReuseEnabled)) {
            // Reached only for a previous ad that is not showing and either is not the mediator's
            // ad or has reuse off. A showing ad is never destroyed here.
            previous.destroy()
        }
        logger.log(Level.FINE) { "Cached ad: ${ad?.impressionData}" }
        // A null ad leaves no subscription.
        subscription = ad?.observable?.subscribe { state -> onEvent(ad, state) }
    }

    /**
     * The mediator's ad that a new cycle may load again in place of a request: ready, not the one
     * held now, and only where the config enables reuse.
     */
    fun previousMediatorAd(): CachedAd<Interstitial>? {
        val ad = mediatorAd ?: return null
        // Returns null when reuse is off, when the ad is still the current one, or when it is not
        // ready. For example, a mediator ad that is also currentAd is never offered.
        if (!config.mediatorConfig.isReuseEnabled || ad === currentAd || !ad.isReadyToShow()) return null
        return CachedAd(ad, reuseCount, mediatorData, cacheInfo)
    }

    /**
     * Forgets the mediator's ad and what was stored of the current one, whose states no longer go
     * to [onEvent].
     */
    fun reset() {
        subscription?.dispose()
        subscription = null
        // The mediator's ad survives when it is still current or showing; otherwise it is
        // destroyed.
        mediatorAd?.takeIf { it !== currentAd && !it.isShowing }?.destroy()
        mediatorAd = null
        // Setting null runs the setter, but its guard skips the swap; currentAd itself is kept.
        mediatorData = null
        cacheInfo = null
        customFloorData = null
        reuseCount = 0
    }
}
