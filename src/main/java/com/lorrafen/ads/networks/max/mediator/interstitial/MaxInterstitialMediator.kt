/*
 * Bridges MAX's listener callbacks to the suspending load and the stop calls of an interstitial
 * cycle. load registers a pending deferred, starts MAX's load on the main thread and waits, with
 * an optional timeout. onAdLoaded and onAdLoadFailed feed deliver, which completes that deferred
 * and keeps the result as arrived until isLoading or stop takes it. An ad that comes when no load
 * waits is parked as late, and the next load returns it without asking MAX. Every write to
 * pending, pendingParams, requestTime, arrived and late happens under lock.
 */
package com.lorrafen.ads.networks.max.mediator.interstitial

import android.app.Activity
import android.content.Context
import app.interstitial.MediatorInProgressException
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import adprice.Price
import impression.ImpressionData
import interstitial.Interstitial
import interstitiallog.InterstitialLog
import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import mediation.InterstitialMediator
import mediation.MediatorData
import mediation.MediatorLoadParams
import mediation.MediatorResult
import mediatorstop.MediatorStopResult

/**
 * AppLovin MAX's interstitials for one load cycle: a MaxInterstitialAd on the ad unit that the
 * cycle loads, whose loads end in a result for the cycle and whose display callbacks go to the ad
 * that it loaded.
 */
internal class MaxInterstitialMediator(private val context: Context) : InterstitialMediator, MaxAdListener {

    private val lock = Any()

    /**
     * Reused while the ad unit stays the same; a load on another unit builds a new
     * MaxInterstitialAd with this object as its listener and drops the old reference.
     */
    private var interstitialAd: MaxInterstitialAd? = null

    private fun interstitialAd(adUnitId: String): MaxInterstitialAd =
        interstitialAd?.takeIf { it.adUnitId == adUnitId }
            ?: MaxInterstitialAd(adUnitId).also {
                it.setListener(this)
                interstitialAd = it
            }

    /** The load in flight, with its params and start time. */
    private var pending: CompletableDeferred<MediatorResult<Interstitial>>? = null
    /**
     * Never cleared once set, so after the first load every MAX load callback passes onAdLoaded's
     * check.
     */
    private var pendingParams: MediatorLoadParams? = null
    /**
     * data() subtracts this from the current time: a load started at 1000 ms that succeeds at 3500
     * ms reports 2500.
     */
    private var requestTime = 0L

    /** A result that came and that neither the loader nor a stop has taken yet. */
    private var arrived: MediatorResult<Interstitial>? = null

    /** An ad that came after its load was dropped; the next load takes it. */
    private var late: MaxInterstitial? = null

    /** The ad made of MAX's last loaded ad, which its callbacks concern. */
    private var ad: MaxInterstitial? = null

    override fun isInitialized(): Boolean = AppLovinSdk.getInstance(context).isInitialized

    override suspend fun load(activity: Activity, params: MediatorLoadParams): MediatorResult<Interstitial> {
        val deferred = synchronized(lock) {
            // A parked ad is returned at once, with no MAX request and no tracker calls, and is
            // recorded as arrived so that a following stop reports it as Loaded.
            late?.let { ready ->
                late = null
                return MediatorResult.Success(ready, null, Price(ready.impressionData.revenue)).also { arrived = it }
            }
            pendingParams = params
            requestTime = System.currentTimeMillis()
            CompletableDeferred<MediatorResult<Interstitial>>().also { pending = it }
        }
        log { "Load ${params.adUnitId} for ${params.impressionId}" }
        params.attemptTracker.onProviderStarted(AdProvider.MEDIATOR)
        // MAX's load starts on the main dispatcher, and its outcome returns through this object's
        // listener methods.
        withContext(Dispatchers.Main) { interstitialAd(params.adUnitId).loadAd() }
        // The timeout applies only when it is enabled and positive; a timeoutMillis of 0 waits for
        // MAX with no limit.
        val result = if (params.isTimeoutEnabled && params.timeoutMillis > 0) {
            // On timeout the error goes through deliver, which clears pending; an ad that MAX
            // sends afterwards finds no load waiting and is parked as late.
            withTimeoutOrNull(params.timeoutMillis) { deferred.await() }
                ?: deliver(MediatorResult.Error("Timeout", data(null, "Timeout")))
        } else {
            deferred.await()
        }
        // Each load that reaches MAX reports its outcome to the attempt tracker, including a
        // timeout or a stop's Stopped error.
        when (result) {
            is MediatorResult.Success -> result.ad.impressionData.let {
                params.attemptTracker.onProviderResult(AdProvider.MEDIATOR, it, auctionInfo = it.auctionInfo, creativeId = it.creativeId)
            }
            is MediatorResult.Error -> params.attemptTracker.onProviderResult(AdProvider.MEDIATOR, error = result.message)
        }
        return result
    }

    /**
     * A result that arrived and was never taken counts as loading for one call only: this call
     * clears it, so the next call says false and a later stop finds no Loaded result.
     */
    override fun isLoading(): Boolean = synchronized(lock) {
        when {
            pending != null -> true
            arrived != null -> {
                arrived = null
                true
            }
            else -> false
        }
    }

    /**
     * An arrived result takes precedence over a load in flight. With nothing in flight the answer
     * is Idle. A load in flight is ended only when discard is set, which completes its deferred
     * with Stopped and leaves arrived empty.
     */
    override fun stop(discard: Boolean): MediatorStopResult<Interstitial> = synchronized(lock) {
        val result = arrived
        val inFlight = pending
        when {
            result != null -> {
                arrived = null
                MediatorStopResult.Loaded(result)
            }
            inFlight == null -> MediatorStopResult.Idle
            discard -> {
                pending = null
                inFlight.complete(MediatorResult.Error("Stopped"))
                MediatorStopResult.Idle
            }
            else -> MediatorStopResult.Error(MediatorInProgressException("Mediator load in progress"))
        }
    }

    /**
     * Only a parked late ad counts; an arrived result that nobody has taken yet does not.
     */
    override fun hasCachedAd(): Boolean = synchronized(lock) { late != null }

    /**
     * Hands [result] to the load in flight; an ad with no load waiting for it is kept for the
     * next.
     */
    private fun deliver(result: MediatorResult<Interstitial>): MediatorResult<Interstitial> = synchronized(lock) {
        val waiting = pending
        // With no load waiting, a success is parked in late, replacing any earlier one, and an
        // error is dropped.
        if (waiting == null) {
            if (result is MediatorResult.Success) late = result.ad as MaxInterstitial
        } else {
            pending = null
            // Also kept as arrived, so a stop that comes before the loader resumes can still
            // report it.
            arrived = result
            waiting.complete(result)
        }
        result
    }

    /**
     * The ad unit id is empty before any load.
     */
    private fun data(maxAd: MaxAd?, error: String?) = MediatorData(
        pendingParams?.adUnitId.orEmpty(),
        maxAd?.networkName,
        maxAd?.networkPlacement,
        System.currentTimeMillis() - requestTime,
        error,
    )

    override fun onAdLoaded(maxAd: MaxAd) {
        // Callbacks that come before any load has started are ignored.
        val params = synchronized(lock) { pendingParams } ?: return
        // The existing wrapper is reused only for the same MaxAd object while it is still idle and
        // ready; otherwise a new one is built and becomes the target of display callbacks.
        val loaded = ad?.takeIf { it.maxAd === maxAd && it.isReadyToShow() }
            ?: MaxInterstitial(
                ImpressionData(
                    AdType.INTERSTITIAL,
                    params.impressionId,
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
                interstitialAd(maxAd.adUnitId),
            ).also { ad = it }
        log { "Loaded $maxAd" }
        // A success with no load waiting ends up in late through deliver.
        deliver(MediatorResult.Success(loaded, data(maxAd, null), Price(maxAd.revenue)))
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        log { "Load failed: $error" }
        // A failure with no load waiting is dropped by deliver.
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

    override fun onAdDisplayFailed(maxAd: MaxAd?, error: MaxError) {
        log { "Display failed: $error" }
        // MAX may report a display failure without an ad; the current ad then takes it.
        ad?.takeIf { maxAd == null || it.maxAd === maxAd }?.onDisplayFailed()
    }

    /**
     * Matched by identity, so callbacks for an older MaxAd are ignored once a newer one has
     * loaded.
     */
    private fun adOf(maxAd: MaxAd): MaxInterstitial? = ad?.takeIf { it.maxAd === maxAd }

    private inline fun log(crossinline message: () -> String) {
        // The message lambda runs only when FINE is loggable.
        InterstitialLog.logger.log(Level.FINE) { "[MAX] ${message()}" }
    }
}
