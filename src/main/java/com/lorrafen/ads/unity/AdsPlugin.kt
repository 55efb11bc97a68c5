/*
 * Exposes ad controls to Unity as static entry points, and forwards each call to one shared
 * AdsController. AdsInit initializes the controller without blocking. It then sends
 * "EASdkInitialized" to Unity and starts reporting ad availability. EnableInterstitial and
 * EnableRewarded each start a flow that turns integer states into names and sends them to Unity as
 * messages. The matching Disable call cancels that flow. Each ad type has its own lock and Job
 * field, so the enable and disable steps for one type never interleave.
 */
package com.lorrafen.ads.unity

import androidx.annotation.Px
import ads.LOGGER
import ads.unity.AdsStatusReporter
import ads.unity.LoggingExceptionHandler
import banner.BannerPosition
import com.lorrafen.ads.Ads
import com.lorrafen.ads.AdsController
import com.lorrafen.unity.UnityCallable
import com.lorrafen.unity.UnityDispatchers
import com.lorrafen.unity.UnityParams
import com.lorrafen.unity.UnityMessage
import com.lorrafen.unity.UnitySchedulers
import app.coroutines.CoroutineScopes
import kotlinx.coroutines.rx2.SchedulerCoroutineDispatcher
import java.util.logging.Level
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@UnityCallable
object AdsPlugin {

    /**
     * Obtained once, when the object is first used; every entry point below works on this same
     * controller.
     */
    private val adsController: AdsController = Ads.getController()

    /**
     * Two separate locks, so interstitial and rewarded enable/disable calls never wait on each
     * other; each lock guards only its own Job field.
     */
    private val interstitialLock = Any()
    private val rewardedLock = Any()

    /**
     * Non-null while a state subscription exists; it is only assigned inside the matching lock,
     * and null means the next Enable call subscribes again.
     */
    private var interstitialJob: Job? = null
    private var rewardedJob: Job? = null

    @JvmStatic
    @UnityCallable
    fun AdsInit(params: String) {
        // The error text is handed to UnityParams.parse for use when the input cannot be parsed.
        val initParams = UnityParams.parse(params, "couldn't parse init params")

        // The log level changes only when "logs" is present: true gives Level.ALL, false gives
        // Level.OFF, and an absent key leaves the current level unchanged.
        if (initParams.has("logs")) {
            LOGGER.setLevel(if (initParams.getBoolean("logs")) Level.ALL else Level.OFF)
        }
        // launch returns at once, so AdsInit does not wait for initialization; the work continues
        // on the Unity single dispatcher.
        CoroutineScopes.mainScope.launch {
            withContext(UnityDispatchers.single) {
                // join suspends until the controller's initialization job finishes, so Unity
                // receives the init message only after initialization completes.
                adsController.initialize().join()
                UnityMessage("EASdkInitialized")
                    .send()

                // A failure to start the availability flow is logged here instead of escaping and
                // failing the launched coroutine.
                try {
                    observeAdsAvailability()
                } catch (e: Throwable) {
                    if (LOGGER.isEnabled) {
                        LOGGER.logger.log(Level.SEVERE, "Can't start observing ads availability flow", e)
                    }
                }
            }
        }
    }

    @JvmStatic
    @UnityCallable
    fun DisableBanner() {
        adsController.disableBanner()
    }

    @JvmStatic
    @UnityCallable
    fun EnableBanner() {
        adsController.enableBanner()
    }

    @JvmStatic
    @UnityCallable
    fun HideBanner() {
        adsController.hideBanner()
    }

    @JvmStatic
    @UnityCallable
    fun ShowBanner(placement: String, position: String) {
        // Same as the overload with an offset, with the vertical offset fixed at 0 px.
        adsController.showBanner(placement, BannerPosition.parse(position), 0)
    }

    /**
     * Shows banner ad
     *
     * @param placement - placement
     * @param position - banner position
     * @param verticalOffsetPx - vertical offset in px
     */
    @JvmStatic
    @UnityCallable
    fun ShowBanner(placement: String, position: String, @Px verticalOffsetPx: Int) {
        adsController.showBanner(placement, BannerPosition.parse(position), verticalOffsetPx)
    }

    @JvmStatic
    @UnityCallable
    fun EnableInterstitial() {
        // Each call re-enables the interstitial, but a new subscription starts only when no job is
        // stored, so repeated calls keep a single flow.
        synchronized(interstitialLock) {
            adsController.enableInterstitial()
            if (interstitialJob == null) {
                subscribeInterstitialState()
            }
        }
    }

    @JvmStatic
    @UnityCallable
    fun DisableInterstitial() {
        synchronized(interstitialLock) {
            adsController.disableInterstitial()
            // Cancelling and then nulling the job lets a later EnableInterstitial start a fresh
            // subscription.
            interstitialJob?.cancel()
            interstitialJob = null
        }
    }

    @JvmStatic
    @UnityCallable
    fun IsInterstitialReady(placement: String): Boolean {
        return adsController.isInterstitialReady(placement)
    }

    @JvmStatic
    @UnityCallable
    fun IsInterstitialCached(placement: String): Boolean {
        return adsController.isInterstitialCached(placement)
    }

    @JvmStatic
    @UnityCallable
    fun ShowInterstitial(placement: String): Boolean {
        return adsController.showInterstitial(placement)
    }

    @JvmStatic
    @UnityCallable
    fun EnableRewarded() {
        // Same pattern as EnableInterstitial: enable on every call, and subscribe only when no job
        // is stored.
        synchronized(rewardedLock) {
            adsController.enableRewarded()
            if (rewardedJob == null) {
                subscribeRewardedState()
            }
        }
    }

    @JvmStatic
    @UnityCallable
    fun DisableRewarded() {
        synchronized(rewardedLock) {
            adsController.disableRewarded()
            // Clearing the field after cancelling allows EnableRewarded to subscribe again.
            rewardedJob?.cancel()
            rewardedJob = null
        }
    }

    @JvmStatic
    @UnityCallable
    fun IsRewardedCached(placement: String): Boolean {
        return adsController.isRewardedCached(placement)
    }

    @JvmStatic
    @UnityCallable
    fun ShowRewarded(placement: String): Boolean {
        return adsController.showRewarded(placement)
    }

    @JvmStatic
    @UnityCallable
    fun SetAppScreen(screenName: String?) {
        adsController.setAppScreen(screenName)
    }

    @JvmStatic
    @UnityCallable
    fun SetLevelAttempt(levelAttempt: Int) {
        adsController.setLevelAttempt(levelAttempt)
    }

    @JvmStatic
    @UnityCallable
    fun SetRemoveAdsPurchased(purchased: Boolean) {
        adsController.setRemoveAdsPurchased(purchased)
    }

    @JvmStatic
    @UnityCallable
    fun TrackUserAction() {
        adsController.trackUserAction()
    }

    @JvmStatic
    @UnityCallable
    fun UpdateInterDelay() {
        adsController.updateInterDelay()
    }

    @JvmStatic
    @UnityCallable
    fun ShowMaxMediationDebugger() {
        adsController.showMaxMediationDebugger()
    }

    @JvmStatic
    @UnityCallable
    fun GetLastCrashTimeInterval(): Long = adsController.getLastCrashTimeInterval()

    @JvmStatic
    @UnityCallable
    fun GetLastAnrTimeInterval(): Long = adsController.getLastAnrTimeInterval()

    @JvmStatic
    @UnityCallable
    fun GetBannerHeight(): Int = adsController.getBannerHeight()

    @JvmStatic
    @UnityCallable
    fun GetBannerHeight(@Px availableHeight: Int): Int =
        adsController.getBannerHeight(availableHeight)

    private fun observeAdsAvailability() {
        // The flow runs in its own scope on UnitySchedulers.single, with a logging exception
        // handler; the returned Job is not kept, so each AdsInit call that gets this far starts
        // another collector.
        adsController.observeAvailability()
            .onEach(AdsStatusReporter()::report)
            .launchIn(CoroutineScope(SchedulerCoroutineDispatcher(UnitySchedulers.single()) + LoggingExceptionHandler(CoroutineExceptionHandler)))
    }

    private fun subscribeInterstitialState() {
        // Integer states become names before sending, e.g. 1 becomes "cached" and 4 becomes
        // "closed"; any value outside 0–4, such as 7, is sent as "UNKNOWN".
        interstitialJob = adsController.interstitialState()
            .map {
                when (it) {
                    0 -> "idle"
                    1 -> "cached"
                    2 -> "shown"
                    3 -> "clicked"
                    4 -> "closed"
                    else -> "UNKNOWN"
                }
            }
            .onEach { state ->
                withContext(UnityDispatchers.single) {
                    // The send runs on the Unity single dispatcher, and collection waits for it,
                    // so Unity receives the states in the order the flow emits them.
                    UnityMessage("EAInterstitialStateChanged")
                        .put("state", state)
                        .send()
                }
            }
            .catch { e ->
                if (LOGGER.isEnabled) {
                    // catch logs the upstream error and ends the flow normally; the finished job
                    // stays in interstitialJob until DisableInterstitial clears it.
                    LOGGER.logger.log(Level.SEVERE, "Error received in stream EAInterstitialStateChanged", e)
                }
            }
            .launchIn(CoroutineScopes.mainScope)
    }

    private fun subscribeRewardedState() {
        // The rewarded mapping adds "completed" at 4, which moves "closed" to 5; e.g. 5 becomes
        // "closed", and 6 or higher becomes "UNKNOWN".
        rewardedJob = adsController.rewardedState()
            .map {
                when (it) {
                    0 -> "idle"
                    1 -> "cached"
                    2 -> "shown"
                    3 -> "clicked"
                    4 -> "completed"
                    5 -> "closed"
                    else -> "UNKNOWN"
                }
            }
            .onEach { state ->
                withContext(UnityDispatchers.single) {
                    // Sent on the Unity single dispatcher like the interstitial messages, so
                    // rewarded states also arrive in emission order.
                    UnityMessage("EARewardedStateChanged")
                        .put("state", state)
                        .send()
                }
            }
            .catch { e ->
                if (LOGGER.isEnabled) {
                    // After this log the flow completes; rewardedJob still holds the finished job
                    // until DisableRewarded resets it.
                    LOGGER.logger.log(Level.SEVERE, "Error received in stream EARewardedStateChanged", e)
                }
            }
            .launchIn(CoroutineScopes.mainScope)
    }
}
