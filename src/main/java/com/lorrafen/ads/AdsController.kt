/*
 * The game calls the SDK through this interface. It starts with initialize(), then enables,
 * checks, shows and observes each format by placement name. It also feeds in the game's context
 * that the formats' rules read. Availability and states arrive as Flows, so the game follows
 * changes instead of polling.
 */
package com.lorrafen.ads

import banner.BannerPosition
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/**
 * The ads SDK as the game drives it (AdsPlugin): its start, the three ad formats, the game's context
 * that the formats' rules read, and diagnostics.
 */
interface AdsController {

    /**
     * Starts the SDK once; the job completes when the start has ended, whatever its outcome.
     */
    fun initialize(): Job

    /**
     * Whether banners, interstitial and rewarded ads are available, in that order.
     */
    fun observeAvailability(): Flow<Triple<Boolean, Boolean, Boolean>>

    fun enableBanner()

    fun disableBanner()

    fun hideBanner()

    /**
     * The vertical offset is given in pixels.
     */
    fun showBanner(placement: String, position: BannerPosition, verticalOffsetPx: Int)

    /**
     * Has two overloads: one without arguments and one given the height available.
     */
    fun getBannerHeight(): Int

    fun getBannerHeight(availableHeight: Int): Int

    fun enableInterstitial()

    fun disableInterstitial()

    fun isInterstitialReady(placement: String): Boolean

    fun isInterstitialCached(placement: String): Boolean

    fun showInterstitial(placement: String): Boolean

    /**
     * The interstitial's states: 0 idle, 1 cached, 2 shown, 3 clicked, 4 closed.
     */
    fun interstitialState(): Flow<Int>

    fun updateInterDelay()

    fun enableRewarded()

    fun disableRewarded()

    fun isRewardedCached(placement: String): Boolean

    fun showRewarded(placement: String): Boolean

    /**
     * The rewarded ad's states: 0 idle, 1 cached, 2 shown, 3 clicked, 4 completed, 5 closed.
     */
    fun rewardedState(): Flow<Int>

    fun setAppScreen(screen: String?)

    fun setLevelAttempt(levelAttempt: Int)

    fun setRemoveAdsPurchased(purchased: Boolean)

    fun trackUserAction()

    fun showMaxMediationDebugger()

    /**
     * Seconds since the last recorded crash, or -1 when none was recorded.
     */
    fun getLastCrashTimeInterval(): Long

    /**
     * Seconds since the last recorded ANR, or -1 when none was recorded.
     */
    fun getLastAnrTimeInterval(): Long
}
