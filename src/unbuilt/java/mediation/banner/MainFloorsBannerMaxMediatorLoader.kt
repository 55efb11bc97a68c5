/*
 * Loads a banner by trying bid floors one after another from the bidding config against a pooled
 * banner view, stopping at the first floor that loads. load starts a cycle in the attempt tracker
 * and launches a loop that calls loadAttempt for each floor, logs its waterfall state and waits
 * between floors using the retry timeout. loadAttempt suspends until the banner listener resumes
 * it with the result. reload ends every cycle: it cancels the loop, records a failure and tears
 * down the stored loader.
 */
package mediation.banner

import adunit.AdUnitController
import banner.BannerAd
import base.BaseAdLoader
import com.applovin.mediation.MaxError
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import core.RevenueTracker
import core.applyBidFloor
import core.toPair
import cycle.LoadingCycleState
import impression.ImpressionId
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.ads.util.ApplicationTracker
import loadresult.LoadResult
import loading.AdRequestData
import loading.LoadResultPair
import logging.LoggerDi
import logs.Logger
import pricing.FloorConfig
import pricing.sortedFloors
import retry.Timeout
import settings.BiddingConfig
import settings.MediatorConfig
import time.Clock
import tracking.WaterfallAttemptTracker
import unit.AdUnit
import waterfall.WaterfallAttemptLogger
import waterfall.WaterfallState

/**
 * Mode(5).
 *
 * Main floors(Multiple): Config ad units -> only floors.
 */
internal class MainFloorsBannerMaxMediatorLoader(
    internal val revenueTracker: RevenueTracker,
    private val config: MediatorConfig,
    private val biddingConfig: BiddingConfig,
    private val bannerViewPool: BannerViewPool,
    private val adUnitController: AdUnitController,
    private val calendar: Clock,
    private val loggerDi: LoggerDi,
    private val amazonLoader: AmazonLoader,
    private val controllerAttemptTracker: WaterfallAttemptTracker,
    private val waterfallAttemptLogger: WaterfallAttemptLogger,
    private val adRetryTimeout: Timeout,
    applicationTracker: ApplicationTracker
) : BaseAdLoader<BannerAd, AdRequestData>(applicationTracker) {

    /**
     * Job running the floor loop; reload cancels it, so a later load or reload stops an unfinished
     * cycle.
     */
    private var loadJob: Job? = null
    /**
     * Error of the finished cycle, copied from loadError before reload so its message becomes the
     * tracker's clear reason.
     */
    private var lastError: MaxError? = null

    /**
     * Banner loader of the latest attempt, kept so reload can destroy it.
     */
    private var maxLoader: MaxAdLoader? = null
    private val mediatorType: AdProvider = AdProvider.MEDIATOR

    /**
     * Internal so the listeners, which receive this loader, can reach it; copied into lastError at
     * the end of each cycle.
     */
    internal var loadError: MaxError? = null

    override fun reload(force: Boolean): LoadResult<BannerAd> {
        loadJob?.cancel()

        // Teardown runs when complete accepts the failure result or when force is set; otherwise
        // the loader stays and only currentResult is returned.
        if (complete(LoadResultPair.Failed(currentMessage())) || force) {
            maxLoader?.destroySafely()
            maxLoader = null
            controllerAttemptTracker.clear(
                mediatorType,
                reason = lastError?.message
            )
        }

        return currentResult()
    }

    override suspend fun load(
        adRequestData: AdRequestData,
        impressionId: ImpressionId
    ) {
        // Emptiness is checked on the raw floors, but the loop iterates over sortedFloors and the
        // cycle state gets the reversed raw list.
        val floors = biddingConfig.floors()

        // No floors. Skip load
        if (floors.isEmpty()) {
            Logger.log { "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(5): main floors empty -> disabled" }
            reload(force = false)
            return
        }

        val sortedFloors = biddingConfig.sortedFloors()
        // Attempt tracking for this cycle starts before any floor is tried and is cleared again in
        // reload.
        val newAttemptInfo = LoadingCycleState(
            floors.reversed(),
            cycle = true,
            alternativeBidding = false
        )
        controllerAttemptTracker.start(mediatorType, newAttemptInfo)

        // Cycle for load ad units one by one
        coroutineScope {
            // coroutineScope makes load suspend until the loop finishes, including every attempt
            // and delay.
            loadJob = launch {
                val delayPolicy = adRetryTimeout
                for ((index, floor) in sortedFloors.withIndex()) {
                    // Cancellation is checked before each floor, so a cancelled cycle still copies
                    // the error and resets through reload.
                    if (!isActive) {
                        Logger.log { "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(5): interrupted, skip main load cycle" }
                        lastError = loadError

                        // Ad wasn't loaded, reset status
                        reload(force = false)
                        return@launch
                    }

                    Logger.log { "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(5): try to load main ad with floor ${floor.price()}" }

                    val result =
                        loadAttempt(
                            adRequestData,
                            floor,
                            impressionId
                        )
                    // After disposal nothing is logged; when the result has no waterfall state, an
                    // empty one is built with this floor's attempt info.
                    if (!isDisposed()) {
                        val waterfallState = result.waterfallState
                            ?: WaterfallState(impressionId, AdType.BANNER, null, emptyList(), floor.attemptInfo())
                        waterfallAttemptLogger.log(waterfallState)
                    }

                    // SUCCESS
                    if (result is LoadResultPair.Loaded) {
                        // A loaded banner resets the retry delays, so the next cycle begins from
                        // the first delay value.
                        delayPolicy.reset()
                        Logger.log { "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(5): return $result" }
                        // The success result is completed first, so the following reload(force =
                        // false) normally leaves the loaded view in place unless complete accepts
                        // the failure too.
                        complete(result)
                        lastError = loadError
                        reload(force = false)
                        return@launch
                    }

                    // With three floors, delays run after indexes 0 and 1; after index 2 the
                    // policy is reset instead of waiting.
                    if (index < sortedFloors.lastIndex) {
                        val delay = delayPolicy.next()
                        Logger.log { "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(5): delay $delay" }

                        // Delay values from the policy are taken as milliseconds.
                        delay(delay.milliseconds)
                    } else {
                        // Last floor: no delay anymore
                        delayPolicy.reset()

                        Logger.log { "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(5): delay skipped" }
                    }
                }
                // Reached only when no floor loaded; reload then records the failure.
                lastError = loadError

                // Ad wasn't loaded, reset status
                reload(force = false)
            }
        }
    }

    /**
     * Runs one floor attempt: takes a banner view from the pool, attaches the listeners, applies
     * the floor and extra parameters, then starts the load on the main thread and suspends until
     * the listener resumes with a result.
     */
    private suspend fun loadAttempt(
        adRequestData: AdRequestData,
        floor: FloorConfig,
        impressionId: ImpressionId
    ): LoadResultPair {

        val bannerPool = bannerViewPool
        val attemptInfo = floor.attemptInfo()
        val startTime = calendar.now()
        val adUnit: AdUnit = adUnitController.get()
        val loader = bannerPool.fetch(config, adUnit)
        val loaderState = bannerPool.state()?.get()
        // Without a pooled view or its state, the attempt fails at once and the loop goes on to
        // the next floor.
        if (loader == null || loaderState == null) {
            return LoadResultPair.Failed("No Loader.")
        }

        val sdkAdUnitId = config.adUnitId
        val amazon = amazonLoader.bid()
        val amazonPair = amazon?.toPair()
        // Scope with a child job of the caller's job, used to start the load
        val loadScopeJob = Job(coroutineContext[Job])
        val loadScope = CoroutineScope(coroutineContext + loadScopeJob)

        // Resumed by the banner listener with the load result
        return suspendCancellableCoroutine { cont ->
            val isEmpty = AtomicBoolean(true)

            // Each attempt replaces the revenue listener, so revenue is reported with this
            // attempt's floor info and start time.
            loader.setRevenueListener(
                AdRevenueListener(
                    this,
                    impressionId,
                    startTime,
                    attemptInfo,
                    sdkAdUnitId,
                    adRequestData
                )
            )

            // The banner listener holds cont and the shared isEmpty flag, and resumes this
            // suspension with the attempt's result.
            loader.setListener(
                MaxBannerListener(
                    impressionId,
                    startTime,
                    this,
                    attemptInfo,
                    sdkAdUnitId,
                    loaderState,
                    adRequestData,
                    loader,
                    isEmpty,
                    cont,
                    loader
                )
            )

            config.params().forEach { entry ->
                loader.setExtraParameter(entry.key, entry.value)
            }
            loader.apply {
                // A floor without a price passes null as the floor CPM.
                applyBidFloor(floor.price()?.cpm)
                lastError = null
                // The optional bid pair is set as a local extra parameter, keyed by its first
                // element.
                if (amazonPair != null) {
                    setLocalExtraParameter(amazonPair.first as String, amazonPair.second)
                }

                // loadAd runs on the main dispatcher inside loadScope, so cancelling the caller's
                // job also cancels this launch.
                loadScope.launch(Dispatchers.Main) { loader.loadAd() }
                // complete lets loadScopeJob finish once its launched child ends; without it the
                // child Job stays active and the enclosing coroutineScope never returns.
                loadScopeJob.complete()
                // Inside apply, this is the banner loader, which reload later destroys.
                maxLoader = this
            }
        }
    }
}
