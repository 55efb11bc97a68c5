/*
 * Holds two slots: ad, waiting to be shown and watched through its state stream, and lastAd, the
 * mediator's ad offered for reuse. put() swaps the held ad and subscribes to it. Setting
 * mediatorData promotes the held ad to lastAd. A terminal state releases the ad from both slots.
 * reusable() hands lastAd out and clear() drops it. Outside release(), an ad is destroyed only
 * when it is in neither slot and not showing.
 */
package cache

import adcache.CachedAd
import app.config2.RewardedControllerConfig
import com.lorrafen.ads.controller.rewarded.RewardedImpl.Companion.CLOSED
import com.lorrafen.ads.controller.rewarded.RewardedImpl.Companion.EXPIRED
import com.lorrafen.ads.controller.rewarded.RewardedImpl.Companion.PLAYBACK_ERROR
import customfloor.CustomFloor
import io.reactivex.disposables.Disposable
import java.util.logging.Level
import log.LogSettings
import mediation.MediatorData
import rewarded.Rewarded

/**
 * The rewarded ad that the controller holds for its next show, whose states go to [onCallback]
 * until it has played out; and the mediator's last ad, which a later cycle may take again where
 * the config allows.
 */
internal class AdCache(
    val config: RewardedControllerConfig,
    private val logger: LogSettings,
    private val onCallback: (Rewarded, Int) -> Unit,
) {

    /** The ad held for the next show; one that expired, failed to play or closed is let go. */
    var ad: Rewarded? = null
        set(value) {
            // Disposing on any change stops the old ad's states from reaching onCallback; both
            // put() and release() go through here.
            if (value !== field) subscription?.dispose()
            field = value
        }

    /** The mediator's last ad, kept with what the mediator reported of it. */
    var lastAd: Rewarded? = null
        private set

    /** What the mediator reported of the held ad, which makes it the mediator's last ad. */
    var mediatorData: MediatorData? = null
        set(value) {
            field = value
            // Only a new ad is promoted: the reuse count restarts, and the previous last ad is
            // destroyed unless it is showing.
            if (value != null && lastAd !== ad) {
                reuseCount = 0
                val old = lastAd
                lastAd = ad
                old?.takeIf { !it.isShowing }?.destroy()
            }
        }

    var customFloorData: CustomFloor? = null

    /**
     * Counts reused puts since the last promotion; reusable() hands it out with the ad.
     */
    private var reuseCount = 0
    private var subscription: Disposable? = null

    /**
     * Holds [ad] for the next show in place of the current one, which is destroyed unless it is on
     * screen or kept for reuse; a [reused] ad counts one more reuse.
     */
    @Synchronized
    fun put(ad: Rewarded?, reused: Boolean) {
        val previous = this.ad
        if (ad === previous) return
        this.ad = ad
        // A reused put raises the count; the old held ad is then destroyed only if it is neither
        // showing nor kept as lastAd.
        if (reused) reuseCount++
        if (previous != null && !previous.isShowing && previous !== lastAd) previous.destroy()
        logger.log(Level.FINE) { "Cached ad: ${ad?.impressionData}" }
        // Forwards every state to onCallback first, then releases the ad on EXPIRED,
        // PLAYBACK_ERROR or CLOSED.
        subscription = ad?.observeState()?.subscribe { state ->
            onCallback(ad, state)
            if (state == EXPIRED || state == PLAYBACK_ERROR || state == CLOSED) release(ad)
        }
    }

    /**
     * Lets go of an ad that has played out (or can't play); a new cycle may load the next.
     */
    @Synchronized
    private fun release(ad: Rewarded) {
        // Clearing ad through its setter also disposes the subscription that delivered this state.
        if (this.ad === ad) this.ad = null
        if (lastAd === ad) {
            lastAd = null
            mediatorData = null
        }
        ad.destroy()
    }

    /**
     * The mediator's last ad where the config lets a new cycle take it again: not the one held
     * now and not on screen.
     */
    @Synchronized
    fun reusable(): CachedAd<Rewarded>? {
        val last = lastAd ?: return null
        // Null when reuse is off, when the last ad is also the held ad, or when it is on screen.
        if (!config.mediatorConfig.isReuseEnabled || last === ad || last.isShowing) return null
        return CachedAd(last, reuseCount, mediatorData, null)
    }

    /**
     * Forgets the mediator's last ad and what was reported of it.
     */
    @Synchronized
    fun clear() {
        // Destroyed only when it is not the held ad and not showing; the held ad and its
        // subscription stay.
        lastAd?.takeIf { it !== ad && !it.isShowing }?.destroy()
        lastAd = null
        mediatorData = null
        customFloorData = null
        reuseCount = 0
    }
}
