package com.lorrafen.ads.networks.max.mediator.rewarded

import adprice.Price
import android.content.Context
import app.interstitial.MediatorInProgressException
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import impression.ImpressionData
import impression.ImpressionId
import interstitialconfig.MediatorConfig
import java.util.logging.Level
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import log.rewardedLog
import mediation.MediatorData
import mediation.MediatorResult
import mediatorstop.MediatorStopResult
import rewarded.Rewarded
import session.SessionTracker
import tracking.RewardedTracker

/**
 * The rewarded controller's mediator: AppLovin MAX's rewarded ad on the config's ad unit, ready
 * once the mediation runs ([initJob]) and the config enables it. Each load ends in one result,
 * which either its loader or a stop takes (a loader whose result a stop took is cancelled); MAX's display callbacks go to the ad that it loaded.
 */
internal class MaxRewardedMediator(
    private val context: Context,
    val initJob: Job,
    private var config: MediatorConfig,
    private val tracker: RewardedTracker,
    private val sessionTracker: SessionTracker,
) : MaxRewardedAdListener {

    private val lock = Any()

    private val changeFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** The ad unit, each time that a new config changes it. */
    val changes: Flow<String> = changeFlow

    val isReady: Boolean
        get() = initJob.isCompleted && config.isEnabled && AppLovinSdk.getInstance(context).isInitialized

    private var pending: CompletableDeferred<MediatorResult<Rewarded>>? = null
    private var pendingId: ImpressionId? = null
    private var requestTime = 0L

    /** A result that came and that neither its loader nor a stop has taken yet. */
    private var arrived: MediatorResult<Rewarded>? = null

    /** The ad made of MAX's last loaded ad, which its callbacks concern. */
    private var ad: MaxRewarded? = null

    fun updateConfig(config: MediatorConfig) {
        val changed = config.adUnitId != this.config.adUnitId
        this.config = config
        if (changed) changeFlow.tryEmit(config.adUnitId)
    }

    private fun rewardedAd(adUnitId: String = config.adUnitId): MaxRewardedAd =
        MaxRewardedAd.getInstance(adUnitId).also { it.setListener(this) }

    /**
     * Loads one ad for [impressionId] within the config's timeout; [price] is the floor that a
     * pre-bid winner set (0.0: none), which MAX's own auction of this unit does not take.
     */
    suspend fun load(impressionId: ImpressionId, price: Double): MediatorResult<Rewarded> {
        val deferred = synchronized(lock) {
            pendingId = impressionId
            requestTime = System.currentTimeMillis()
            CompletableDeferred<MediatorResult<Rewarded>>().also { pending = it }
        }
        rewardedLog.log(Level.FINE) { "[MAX] Load ${config.adUnitId} for $impressionId, floor $price" }
        withContext(Dispatchers.Main) { rewardedAd().loadAd() }
        val result = if (config.isTimeoutEnabled) {
            withTimeoutOrNull(config.timeoutMillis) { deferred.await() }
                ?: deliver(MediatorResult.Error("Timeout", data(null, "Timeout")))
        } else {
            deferred.await()
        }
        // A stop that took the result (or dropped the load) handles it; the loader ends here.
        val taken = synchronized(lock) { (arrived !== result).also { if (!it) arrived = null } }
        if (taken) throw CancellationException("Mediator result taken by a stop")
        return result
    }

    /**
     * Nothing in flight, or a load that a [forceStop] dropped, is Idle; a result that came and
     * nobody took is Loaded. Else the load goes on and gives no ad now (Error).
     */
    @Suppress("UNUSED_PARAMETER")
    fun stopAuction(forceStop: Boolean, notifyError: Boolean): MediatorStopResult<Rewarded> = synchronized(lock) {
        val result = arrived
        val inFlight = pending
        when {
            result != null -> {
                arrived = null
                MediatorStopResult.Loaded(result)
            }
            inFlight == null -> MediatorStopResult.Idle
            forceStop -> {
                pending = null
                inFlight.complete(MediatorResult.Error("Stopped"))
                MediatorStopResult.Idle
            }
            else -> MediatorStopResult.Error(MediatorInProgressException("Mediator load in progress"))
        }
    }

    private fun deliver(result: MediatorResult<Rewarded>): MediatorResult<Rewarded> = synchronized(lock) {
        val waiting = pending ?: return result
        pending = null
        arrived = result
        waiting.complete(result)
        result
    }

    private fun data(maxAd: MaxAd?, error: String?) = MediatorData(
        config.adUnitId,
        maxAd?.networkName,
        maxAd?.networkPlacement,
        System.currentTimeMillis() - requestTime,
        error,
    )

    override fun onAdLoaded(maxAd: MaxAd) {
        val impressionId = synchronized(lock) { pendingId } ?: return
        val loaded = MaxRewarded(
            ImpressionData(
                AdType.REWARDED,
                impressionId,
                maxAd.revenue,
                requestTime,
                System.currentTimeMillis(),
                AdNetwork.fromString(maxAd.networkName),
                maxAd.adUnitId,
                maxAd.creativeId,
                maxAd.networkPlacement,
                maxAd.dspName,
            ),
            maxAd,
            // The unit that loaded it, which a config that came meanwhile may have changed.
            rewardedAd(maxAd.adUnitId),
            tracker,
            sessionTracker,
        ).also { ad = it }
        rewardedLog.log(Level.FINE) { "[MAX] Loaded $maxAd" }
        deliver(MediatorResult.Success(loaded, data(maxAd, null), Price(maxAd.revenue)))
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        rewardedLog.log(Level.FINE) { "[MAX] Load failed: $error" }
        deliver(MediatorResult.Error(error.message, data(null, error.message)))
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        adOf(maxAd)?.onDisplayed()
    }

    override fun onAdHidden(maxAd: MaxAd) {
        adOf(maxAd)?.onHidden()
    }

    override fun onAdClicked(maxAd: MaxAd) {
        adOf(maxAd)?.onClicked()
    }

    override fun onUserRewarded(maxAd: MaxAd, reward: MaxReward) {
        adOf(maxAd)?.onRewarded()
    }

    override fun onAdDisplayFailed(maxAd: MaxAd?, error: MaxError) {
        rewardedLog.log(Level.FINE) { "[MAX] Display failed: $error" }
        ad?.takeIf { maxAd == null || it.maxAd === maxAd }?.onDisplayFailed()
    }

    private fun adOf(maxAd: MaxAd): MaxRewarded? = ad?.takeIf { it.maxAd === maxAd }
}
