/*
 * Runs repeated interstitial load cycles for one ad unit and keeps the resulting ad for showing.
 * start() checks the gates and sets isLoadingCycle, then runs an optional PreBid auction, then the
 * mediator, then an optional DalvaVel auction. Each stage hands its result to the next through
 * onPreBidFinished, processMediatorResult and onMediatorFinished, and the chain ends in
 * finishCycle. The winning ad lives in adCache, and progress, cached impressions and ad events are
 * published as flows. forceStop, show and ad callbacks can cut a cycle short or clear the cache,
 * and a failed or empty cycle schedules another start() through scheduleCache.
 */
package app.interstitial.cycle

import adcache.AdCache
import ads.analytics.predicted.AdTrackingSessionImpl
import adcache.CachedAd
import adevent.AdEvent
import adevent.AdImpressionEvent
import adevent.AdLoadFailedEvent
import adprice.Price
import adsconfig.isDebugActive
import analyticsevent.CustomEvent
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.AnyThread
import appstate.isMainThread
import attempt.AttemptTracker
import auctionconfig.toAuctionConfig
import bidding.AuctionType
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.controller.interstitial.InterstitialImpl.Companion.CLICKED
import com.lorrafen.ads.controller.interstitial.InterstitialImpl.Companion.CLOSED
import com.lorrafen.ads.controller.interstitial.InterstitialImpl.Companion.DESTROYED
import com.lorrafen.ads.controller.interstitial.InterstitialImpl.Companion.EXPIRED
import com.lorrafen.ads.controller.interstitial.InterstitialImpl.Companion.PLAYBACK_ERROR
import com.lorrafen.ads.controller.interstitial.InterstitialImpl.Companion.PLAYING
import com.lorrafen.ads.resumedActivity
import cycle.AdUnitInfo
import cycle.LoadCycle
import cycle.LoadCycleType
import cycle.ShowResult
import cycle.StartResult
import cycledi.InterstitialLoadCycleDi
import cyclestatus.LoadCycleStatus
import app.belrinex.AuctionResult
import impression.ImpressionData
import interstitial.Interstitial
import interstitial.InterstitialEvent
import interstitialconfig.InterstitialConfig
import interstitiallog.InterstitialLog
import java.util.concurrent.CountDownLatch
import java.util.logging.Level
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.interstitial.InitStatus
import loadprogress.LoadProgress
import mediation.MediatorLoadParams
import mediation.MediatorResult
import mediatorstop.MediatorStopError
import mediatorstop.MediatorStopResult
import scopes.AdScopes
import winner.WinnerSelector

/**
 * Drives one interstitial load cycle: optional PreBid auction, then the mediator, then an optional
 * DalvaVel auction, keeping at most one ad in adCache; a cycle runs only while isLoadingCycle is
 * true.
 */
internal class InterstitialLoadCycle(
    di: InterstitialLoadCycleDi,
    private val mediatorAdUnit: String,
    private val adUnitInfo: AdUnitInfo,
    private val configUpdateMutex: Mutex
) : LoadCycle<InterstitialConfig> {

    /**
     * Volatile because start, finishCycle and the stage guards read it from Main, Default and
     * background coroutines; every stage method returns early when it is false, so clearing it is
     * what halts a cycle.
     */
    @Volatile
    private var isLoadingCycle = false

    /**
     * Handle of the running mediator load, kept so finishCycle and onMediatorFinished can cancel
     * it and isMediatorLoading can report on it.
     */
    private var mediatorJob: Job? = null

    private var preBidJob: Job? = null

    private var dalvaVelJob: Job? = null

    /**
     * Pending delayed start() from scheduleCache; start() cancels it first so a queued retry never
     * overlaps a manual start.
     */
    private var scheduleCacheJob: Job? = null

    private val adUnitId: String = adUnitInfo.id
    private val logTag = "[$adUnitId][$mediatorAdUnit]"

    /**
     * SupervisorJob keeps one failing child, such as a stage job, from cancelling the trigger
     * collectors and other jobs; the handler only logs what escapes.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, e ->
            if (InterstitialLog.logger.isEnabled) {
                InterstitialLog.logger.logger.log(Level.SEVERE, "$logTag Unhandled coroutine exception: ${e.message}", e)
            }
        }
    )

    private val adToggles = di.adToggles
    private val analytics = di.analytics
    private val callbackTracker = di.callbackTracker
    private val connectionManager = di.connectionManager
    private val applicationTracker = di.applicationTracker
    private val activityTracker = di.activityTracker
    private val settings = di.settings
    private val threadCounter = di.threadCounter
    private val eventBus = di.eventBus
    private val retryStrategy = di.retryStrategy
    private val configProvider = di.configProvider
    private val loadDelayController = di.loadDelayController

    /**
     * Declared before progressState because createProgress reads properties.impressionId during
     * field initialization.
     */
    private val properties = AdTrackingSessionImpl(InterstitialLog.logger, logTag, retryStrategy)

    @Volatile
    private var cycleStatus: LoadCycleStatus = LoadCycleStatus.IDLE

    /**
     * Starts with a null provider, the same value finishCycle restores, so an idle cycle always
     * shows no provider.
     */
    private val progressState = MutableStateFlow(createProgress(null))
    private val progress = progressState.asStateFlow()

    /**
     * tryEmit never suspends: with the 16-slot extra buffer it drops nothing for slow collectors
     * until the buffer fills, and with no collector and no replay the event is simply not kept.
     */
    private val adEventsSource = MutableSharedFlow<AdEvent>(extraBufferCapacity = 16)
    private val adEvents = adEventsSource.asSharedFlow()

    /**
     * Maps adUnitId to the cached ad's impression data, or to null once cacheAd(null) clears it.
     */
    private val cachedImpressionsState = MutableStateFlow<Map<String, ImpressionData?>>(emptyMap())
    private val cachedImpressions = cachedImpressionsState.asStateFlow()

    private val analyticsReporter = AttemptTracker(AdType.INTERSTITIAL, di.clock, InterstitialLog.logger)

    /**
     * Replaced by updateConfig; stage code reads it at each use, so changes apply to the next
     * check rather than to a running load.
     */
    private var config: InterstitialConfig = di.config

    /**
     * Receives the config present at construction and routes every ad callback into
     * handleAdCallback.
     */
    private val adCache = AdCache(config, InterstitialLog.logger, ::handleAdCallback)

    private val mediatorController = di.mediatorFactory.create(di.config.mediatorConfig, adUnitInfo)

    /**
     * The PreBid and DalvaVel controllers both get buildAdUnitParam() evaluated once here, from
     * whatever configProvider returns at construction.
     */
    private val preBidController = di.preBidFactory.create(
        AuctionType.PRE_BID,
        toAuctionConfig(di.config.preDorneNor),
        adUnitInfo,
        buildAdUnitParam()
    )

    private val dalvaVelController = di.dalvaVelFactory.create(
        AuctionType.POST_BID,
        di.config.dalvaVelConfig,
        adUnitInfo,
        buildAdUnitParam()
    )

    private val cacheTimer = di.cacheTimerFactory.createRetryTimeout(di.config.cacheTimerConfig)

    /**
     * Given a lambda rather than a value so the selector reads the ad cached at selection time.
     */
    private val winnerSelector = WinnerSelector({ currentAd() }, InterstitialLog.logger)

    /**
     * Two start paths: one waits for the mediator's init job to finish, the other restarts on
     * every event-bus trigger, switching to Main first; both go through the same start() gates.
     */
    init {
        scope.launch {
            mediatorController.initJob.join()
            log(Level.FINE) { "$logTag Mediator init detected" }
            start()
        }
        scope.launch {
            eventBus.triggers.collect {
                withContext(Dispatchers.Main) {
                    start()
                }
            }
        }
    }

    override fun getProgress() = progress

    override fun getImpressionId() = properties.impressionId

    override fun getStatus() = cycleStatus

    override fun isLoading(): Boolean = isLoadingCycle

    /**
     * Parsed as (ad cached and not showing) or mediator has its own cached ad, so an ad that is on
     * screen counts only when the mediator holds another.
     */
    override fun isCached(): Boolean {
        val ad = currentAd()
        return ad != null && !ad.isShowing || mediatorController.hasCachedAd()
    }

    /**
     * Treated as an interrupt, not a show, so forceStop stops the mediator outright.
     */
    override fun stop() {
        forceStop(true, false)
    }

    /**
     * Stops the cycle before cancelling the scope, then drops the job handles and the ad without
     * regard to whether it is showing.
     */
    override suspend fun destroy() {
        forceStop(true, false)
        // Cancelling the scope ends the init collectors and any pending scheduled start; later
        // start() calls then fail on the isActive check.
        scope.cancel()
        mediatorJob = null
        preBidJob = null
        dalvaVelJob = null
        scheduleCacheJob = null
        destroyAd(false)
        log(Level.CONFIG) { "$logTag destroyed" }
    }

    @AnyThread
    override suspend fun start(): StartResult {
        // The whole gate check and stage launch run under the shared mutex, so a config update
        // can't interleave with starting a cycle.
        configUpdateMutex.withLock {
            if (!scope.isActive) {
                log(Level.WARNING) { "$logTag Load attempt failed: scope is not active." }
                return StartResult.Failed
            }
            log(Level.FINE) { "$logTag Load attempt" }
            // Cancelled before the gates so that a failing gate, apart from the thread-count one,
            // leaves no retry pending.
            cancelScheduledCache()
            checkCanStart()?.let { return it }
            log(Level.INFO) { "$logTag Load cycle started: ${properties.impressionId}" }
            isLoadingCycle = true
            properties.updateFloor(buildAdUnitParam())
            analytics.logCycleStart(properties)
            analyticsReporter.start(properties)
            // PreBid runs only when it is enabled and has a positive minimum price; otherwise the
            // cycle goes straight to the mediator with no bid ad.
            if (config.preDorneNor.isEnabled && config.preDorneNor.minPrice > 0.0) {
                loadPreBid()
            } else {
                loadMediator(null)
            }
        }
        return StartResult.Started(properties.impressionId)
    }

    override fun getCachedAd(): Interstitial? = currentAd()

    override fun getCachedImpressions() = cachedImpressions

    override fun getAdEvents(): Flow<AdEvent> = adEvents

    override fun show(activity: Activity, showId: String): ShowResult {
        forceStop(false, true)
        return showAd(activity, showId)
    }

    override fun updateConfig(config: InterstitialConfig) {
        this.config = config
        preBidController.updateConfig(toAuctionConfig(config.preDorneNor))
        dalvaVelController.updateConfig(config.dalvaVelConfig)
        mediatorController.config = config.mediatorConfig
        cacheTimer.setStrategy(config.cacheTimerConfig)
    }

    override fun cancelScheduledCache() {
        scheduleCacheJob?.cancel()
        scheduleCacheJob = null
    }

    override fun isMediatorLoading(): Boolean = mediatorJob?.isActive == true

    /**
     * With keepIfShowing, an ad currently on screen is left alone; otherwise the cache is reset
     * and the ad destroyed on the main scope, after this method has already returned.
     */
    override suspend fun destroyAd(keepIfShowing: Boolean) {
        if (keepIfShowing) {
            val ad = currentAd()
            if (ad != null && ad.isShowing) return
        }
        AdScopes.main.launch {
            adCache.reset()
            adCache.currentAd?.destroy()
            adCache.currentAd = null
        }
    }

    /**
     * Safe to call repeatedly; only the first call after a start does anything, because the guard
     * fails once isLoadingCycle is cleared.
     */
    @AnyThread
    private fun finishCycle(sendToBid: Boolean) {
        if (!isLoadingCycle) return
        log(Level.INFO) { "$logTag Load cycle finished: ${properties.impressionId}. EndOfCycle: $sendToBid" }
        cycleStatus = LoadCycleStatus.IDLE
        progressState.value = createProgress(null)
        // The attempt collected here covers every provider result reported since
        // analyticsReporter.start in start().
        val attemptData = analyticsReporter.collectAttempt()
        if (attemptData == null) {
            log(Level.WARNING) { "$logTag Can't log controller attempt: no data found" }
        } else {
            analytics.attemptLogger.log(attemptData)
        }
        // Stage jobs are cancelled before the flag is cleared, so a stage that resumes late still
        // sees isLoadingCycle false and stops.
        mediatorJob?.cancel()
        preBidJob?.cancel()
        dalvaVelJob?.cancel()
        isLoadingCycle = false
        val ad = currentAd()
        // A cached ad ends the cycle as a success: both timers are reset so the next failure
        // starts its backoff from the beginning, and no retry is scheduled.
        if (ad != null) {
            analytics.logCached(ad.impressionData)
            cacheTimer.reset()
            retryStrategy.retryTimer.reset()
            return
        }
        analytics.logFailed(properties)
        adEventsSource.tryEmit(AdLoadFailedEvent(AdType.INTERSTITIAL))
        // sendToBid marks a full end of cycle: only then is the retry strategy told, and
        // scheduleCache uses cacheTimer instead of retryStrategy.retryTimer.
        if (sendToBid) {
            retryStrategy.onCycleFailed()
        }
        scheduleCache(sendToBid)
    }

    /**
     * On the main thread the show runs directly; from any other thread it is posted to the main
     * looper and the caller blocks until it completes.
     */
    private fun showAd(activity: Activity, showId: String): ShowResult = if (isMainThread()) {
        runCatching { showInternal(activity, showId) }.getOrElse { ShowResult.Failed }
    } else {
        // The latch's countDown/await pair makes the result written on the main thread visible to
        // the waiting thread.
        val latch = CountDownLatch(1)
        var result: ShowResult = ShowResult.Failed
        Handler(Looper.getMainLooper()).post {
            try {
                result = showInternal(activity, showId)
            } catch (e: Exception) {
                // result stays ShowResult.Failed
            } finally {
                latch.countDown()
            }
        }

        @Suppress("SwallowedException")
        try {
            latch.await()
        } catch (e: InterruptedException) {
            // Restores the interrupt flag; result is then whatever was written so far,
            // ShowResult.Failed if the post had not run.
            Thread.currentThread().interrupt()
        }
        result
    }

    private fun showInternal(activity: Activity, showId: String): ShowResult {
        val ad = currentAd()
        log(Level.INFO) { "Show attempt ad: ${ad?.impressionData?.network}" }
        // On success the impression id is renewed so the next cycle reports under a fresh id.
        return if (ad != null && ad.show(activity, showId)) {
            mediatorController.onAdShown()
            properties.resetImpressionId()
            ShowResult.Success(ad.impressionData)
        } else {
            // A failed show clears the cache and schedules a new load through cacheTimer.
            cacheAd(null)
            scheduleCache(true)
            ShowResult.Failed
        }
    }

    /**
     * Returns null when every gate passes. Gates are checked in order and the first failure wins;
     * only background, mediator-not-initialized and no-connection record a cycleStatus.
     */
    private fun checkCanStart(): StartResult.Failed? {
        if (!adToggles.serverEnabled.get()) {
            log(Level.INFO) { "$logTag Load attempt failed: disabled on server." }
            return StartResult.Failed
        }
        if (!adToggles.isEnabled) {
            log(Level.INFO) { "$logTag Load attempt failed: disabled locally." }
            return StartResult.Failed
        }
        if (!applicationTracker.isForeground()) {
            log(Level.INFO) { "$logTag Load attempt failed: app in background." }
            cycleStatus = LoadCycleStatus.BACKGROUND
            return StartResult.Failed
        }
        if (!mediatorController.mediator.isInitialized()) {
            log(Level.INFO) { "$logTag Load attempt failed: mediator not initialized." }
            cycleStatus = LoadCycleStatus.MEDIATOR_NOT_INITIALIZED
            return StartResult.Failed
        }
        if (!connectionManager.isNetworkAvailable()) {
            log(Level.INFO) { "$logTag Load attempt failed: no connection." }
            cycleStatus = LoadCycleStatus.NO_CONNECTION
            return StartResult.Failed
        }
        if (isLoadingCycle) {
            log(Level.INFO) { "$logTag Load attempt failed: already loading." }
            return StartResult.Failed
        }
        // A cached ad blocks a new cycle, so start() after a successful cycle does nothing until
        // the ad is shown or cleared.
        if (currentAd() != null) {
            log(Level.INFO) { "$logTag Load attempt failed: already loaded." }
            return StartResult.Failed
        }
        if (loadDelayController.state.value.status == InitStatus.Delayed) {
            log(Level.INFO) { "$logTag Load attempt failed: ad loading delayed." }
            return StartResult.Failed
        }
        // The only gate that schedules its own retry, since the thread count can drop without any
        // other trigger arriving.
        config.maxThreadCount?.let { maxThreadCount ->
            val threadCount = threadCounter.count()
            if (threadCount >= maxThreadCount) {
                log(Level.INFO) { "$logTag Load attempt failed: limited by thread count [$threadCount]" }
                scheduleCache(true)
                return StartResult.Failed
            }
        }
        return null
    }

    private fun createProgress(provider: AdProvider?): LoadProgress =
        LoadProgress(AdType.INTERSTITIAL, properties.impressionId.id, provider)

    /**
     * Picks the ad unit string passed to auctions: in debug mode for MAIN units it is the
     * mediation ad unit joined with ';' to the debug network or networks, otherwise mediatorAdUnit
     * when passAdUnit is set, else null.
     */
    private fun buildAdUnitParam(): String? {
        val adsConfig = configProvider.current().adsConfig
        if (adsConfig.debugConfig.isEnabled && adUnitInfo.type == LoadCycleType.Kind.MAIN) {
            // Mode ordinal 1 appends the whole networks list, for example "u;a;b"; ordinals 0, 2
            // and 3 append the single network.
            return when (adsConfig.debugConfig.mode.ordinal) {
                1 -> adsConfig.mediation.adUnitId + ";" + adsConfig.debugConfig.networks.joinToString(";")
                0, 2, 3 -> adsConfig.mediation.adUnitId + ";" + adsConfig.debugConfig.network
                else -> throw NoWhenBranchMatchedException()
            }
        }
        if (adsConfig.mediation.options.passAdUnit) {
            return mediatorAdUnit
        }
        return null
    }

    /**
     * Both timers yield milliseconds through nextDelay(); each call may advance their backoff.
     */
    private fun scheduleCache(sendToBid: Boolean) {
        val cacheDelay = (if (sendToBid) cacheTimer else retryStrategy.retryTimer)
            .nextDelay()
            .toDuration(DurationUnit.MILLISECONDS)
        log(Level.FINE) { "$logTag Schedule cache in: $cacheDelay" }
        // The job is stored so start() or cancelScheduledCache can drop it before it fires.
        scheduleCacheJob = scope.launch {
            delay(cacheDelay)
            log(Level.FINE) { "$logTag Start by scheduled cache" }
            start()
        }
    }

    @Suppress("LongMethod")
    private fun loadMediator(bidResult: Interstitial?) {
        if (!isLoadingCycle) return
        log(Level.FINE) { "$logTag Load Mediator block (PreBid result $bidResult)" }
        cycleStatus = LoadCycleStatus.LOADING_MEDIATOR
        progressState.value = createProgress(AdProvider.MEDIATOR)
        // The mediator runs only when it is ready and the ad unit string is non-empty; otherwise
        // it is reported as an error and the chain continues with the bid ad alone.
        if (mediatorController.isReady() && mediatorAdUnit.isNotEmpty()) {
            // A previously loaded mediator ad short-circuits the load: its stored data is reported
            // as this attempt's mediator result and it goes through selection with isMediatorLoad
            // true.
            val cachedAd = adCache.previousMediatorAd()
            if (cachedAd != null) {
                analyticsReporter.onProviderStarted(AdProvider.MEDIATOR)
                log(Level.INFO) {
                    "$logTag Previously loaded mediator ad is available, reusing it (count = ${cachedAd.count})"
                }
                analyticsReporter.onProviderResult(
                    AdProvider.MEDIATOR,
                    cachedAd.ad.impressionData,
                    attemptInfo = cachedAd.attemptInfo,
                    cachedAd = cachedAd,
                    auctionInfo = cachedAd.ad.impressionData.auctionInfo,
                    creativeId = cachedAd.ad.impressionData.creativeId
                )
                val ad = cachedAd.ad
                val revenue = ad.impressionData.revenue
                processMediatorResult(
                    MediatorResult.Success(ad, cachedAd.mediatorData, Price(revenue)),
                    bidResult,
                    false,
                    true
                )
                return
            }

            // The mediator floor is derived from PreBid only when PreBid is enabled; otherwise it
            // is 0.0.
            val bidPrice =
                if (preBidController.config.isEnabled) {
                    val impressionData = bidResult?.impressionData
                    val price: Double
                    if (impressionData != null) {
                        price = impressionData.revenue
                        log(Level.INFO) { "[PREBID][RESULT][SUCCESS] use winner price $price" }
                    } else {
                        price = preBidController.config.minPrice
                        log(Level.INFO) { "[PREBID][RESULT][FAILED] use min price $price" }
                    }
                    // Markup applied to the PreBid winner price, or to minPrice when PreBid
                    // failed; for example price 1.5 with a 20 percent markup gives 1.2 * 1.5 =
                    // 1.8.
                    val floorPrice = (config.mediatorConfig.preBidMarkupPercent / 100.0 + 1) * price
                    log(Level.INFO) {
                        "[PREBID][RESULT][COMPUTE] $price * (1 + ${config.mediatorConfig.preBidMarkupPercent} / 100.0) = $floorPrice"
                    }
                    floorPrice
                } else {
                    0.0
                }

            mediatorJob = scope.launch {
                @Suppress("TooGenericExceptionCaught")
                val result: MediatorResult<Interstitial> = try {
                    // Suspends until an activity is resumed, so the load waits while the app has
                    // none.
                    val activity = activityTracker.resumedActivity().first()
                    val params = MediatorLoadParams(
                        config.mediatorConfig.isTimeoutEnabled,
                        config.mediatorConfig.timeoutMillis,
                        properties.customFloor,
                        properties.impressionId,
                        mediatorAdUnit,
                        analyticsReporter,
                        bidPrice
                    )
                    mediatorController.mediator.load(activity, params)
                } catch (e: Throwable) {
                    // Any throwable, including cancellation, becomes an Error result with an empty
                    // message when e.message is null.
                    MediatorResult.Error(e.message ?: "")
                }
                // A result that arrives when mediatorController.isLoading() is false is discarded
                // instead of being processed a second time.
                if (mediatorController.isLoading()) {
                    log(Level.INFO) { "$logTag Mediator finished with $result" }
                    processMediatorResult(result, bidResult, false, false)
                } else {
                    log(Level.FINE) { "$logTag Mediator interrupted, skip result processing" }
                }
            }
            return
        }
        // The provider is still started and given a result so the attempt record has a mediator
        // entry even when it never ran.
        analyticsReporter.onProviderStarted(AdProvider.MEDIATOR)
        log(Level.INFO) { "$logTag Mediator disabled or not ready" }
        analyticsReporter.onProviderResult(AdProvider.MEDIATOR, error = "Mediator disabled or not ready")
        processMediatorResult(
            MediatorResult.Error("Mediator disabled or not ready"),
            bidResult,
            false,
            false
        )
    }

    /**
     * A PreBid winner is cached at once, so it is already the current ad while the mediator runs,
     * and it is also passed on as bidResult to compete there.
     */
    private fun onPreBidFinished(bidResult: AuctionResult<out Interstitial>) {
        preBidJob?.cancel()
        log(Level.INFO) { "$logTag PreBid finished with: $bidResult" }
        val success = when (bidResult) {
            is AuctionResult.Success -> {
                val ad = bidResult.ad
                cacheAd(ad)
                log(Level.INFO) { "$logTag PreBid succeeded with ad: ${ad.impressionData}" }
                bidResult
            }
            is AuctionResult.Failure -> {
                log(Level.INFO) { "$logTag PreBid auction failed with error: ${bidResult.error}" }
                null
            }
        }
        analyticsReporter.onProviderResult(
            AdProvider.PREBID,
            success?.ad?.impressionData,
            (bidResult as? AuctionResult.Failure)?.error,
            cachedAd = success?.cachedAd,
            auctionInfo = success?.ad?.impressionData?.auctionInfo,
            creativeId = success?.ad?.impressionData?.creativeId
        )
        loadMediator(success?.ad)
    }

    /**
     * Reports PREBID as started before the enabled check, so a disabled controller still yields a
     * failure entry through onPreBidFinished.
     */
    private fun loadPreBid() {
        if (!isLoadingCycle) return
        val minBidPrice = preBidController.config.minPrice
        log(Level.FINE) { "$logTag Load PreBid block with minPrice: $minBidPrice" }
        cycleStatus = LoadCycleStatus.LOADING_PREBID
        progressState.value = createProgress(AdProvider.PREBID)
        analyticsReporter.onProviderStarted(AdProvider.PREBID)

        if (!preBidController.isEnabled()) {
            log(Level.INFO) { "$logTag PreBid disabled" }
            onPreBidFinished(AuctionResult.Failure("Provider disabled."))
            return
        }
        preBidJob = scope.launch {
            val result = withContext(Dispatchers.Default) {
                // Exceptions are logged and turned into a Failure, so onPreBidFinished always runs
                // and the chain always reaches the mediator.
                runCatching {
                    val activity = activityTracker.resumedActivity().first()
                    preBidController.load(activity, properties.impressionId, Price(minBidPrice), false, )
                }.getOrElse { e ->
                    if (InterstitialLog.logger.isEnabled) {
                        InterstitialLog.logger.logger.log(Level.SEVERE, "PreBid finished with exception", e)
                    }
                    AuctionResult.Failure(e.message ?: "")
                }
            }
            onPreBidFinished(result)
        }
    }

    /**
     * bidResult here is the selected winner, not the PreBid ad; priceFloor is the winner's revenue
     * or the custom floor when nothing won.
     */
    private fun onMediatorFinished(
        bidResult: Interstitial?,
        priceFloor: Price?,
        sendToBid: Boolean
    ) {
        mediatorJob?.cancel()
        log(Level.INFO) { "Mediator finished with $priceFloor " }
        // A mediator result with no winner: DalvaVel may still run above the returned price floor,
        // otherwise the cycle ends; retryStrategy decides both.
        if (priceFloor != null && bidResult == null) {
            val isEndOfCycle = retryStrategy.isEndOfCycle(priceFloor)

            if (retryStrategy.canLoadDalvaVel(priceFloor)) {
                loadDalvaVel(priceFloor, false, isEndOfCycle)
                return
            }
            finishCycle(isEndOfCycle)
            return
        }
        // With a winner, DalvaVel runs against the winner's revenue as floor unless the cycle was
        // stopped (sendToBid true), in which case forceStop finishes it.
        if (!sendToBid) {
            // Null impression data leaves the floor null.
            val adPrice = bidResult?.impressionData?.let { Price(it.revenue) }
            loadDalvaVel(adPrice, true, true)
        }
    }

    /**
     * noMediatorProviders is passed straight to the controller's load; isEndOfCycle becomes the
     * sendToBid of the final finishCycle.
     */
    private fun loadDalvaVel(priceFloor: Price?, noMediatorProviders: Boolean, isEndOfCycle: Boolean) {
        if (!isLoadingCycle) return
        log(Level.FINE) { "$logTag Load DalvaVel block with priceFloor: $priceFloor" }
        cycleStatus = LoadCycleStatus.LOADING_DALVAVEL
        progressState.value = createProgress(AdProvider.DALVAVEL)
        analyticsReporter.onProviderStarted(AdProvider.DALVAVEL)
        if (!dalvaVelController.isEnabled()) {
            log(Level.INFO) { "$logTag DalvaVel disabled" }
            // A disabled DalvaVel still goes through onDalvaVelFinished, so the cycle is finished
            // and reported.
            onDalvaVelFinished(error = "Provider disabled.", sendToBid = isEndOfCycle)
            return
        }
        // The job is kept so forceStop and onDalvaVelFinished can stop or cancel it.
        dalvaVelJob = scope.launch {
            val result = withContext(Dispatchers.Default) {
                runCatching {
                    val activity = activityTracker.resumedActivity().first()
                    dalvaVelController.load(activity, properties.impressionId, priceFloor, noMediatorProviders)
                }.getOrElse { e ->
                    if (InterstitialLog.logger.isEnabled) {
                        InterstitialLog.logger.logger.log(Level.SEVERE, "DalvaVel finished with exception", e)
                    }
                    AuctionResult.Failure(e.message ?: "")
                }
            }
            log(Level.INFO) { "$logTag DalvaVel finished with: $result" }
            when (result) {
                is AuctionResult.Success -> {
                    // A DalvaVel winner replaces the current ad, and currentAd() is read back so
                    // the ad reported is the one the cache now holds.
                    cacheAd(result.ad)
                    onDalvaVelFinished(currentAd(), result.cachedAd, sendToBid = isEndOfCycle)
                }
                is AuctionResult.Failure -> onDalvaVelFinished(error = result.error, sendToBid = isEndOfCycle)
            }
        }
    }

    /**
     * Every DalvaVel outcome, disabled, failed or won, ends here, and this is the point where the
     * cycle normally finishes.
     */
    private fun onDalvaVelFinished(
        ad: Interstitial? = null,
        cachedAd: CachedAd<*>? = null,
        error: String? = null,
        sendToBid: Boolean
    ) {
        dalvaVelJob?.cancel()
        analyticsReporter.onProviderResult(
            AdProvider.DALVAVEL,
            ad?.impressionData,
            error,
            cachedAd = cachedAd,
            auctionInfo = ad?.impressionData?.auctionInfo,
            creativeId = ad?.impressionData?.creativeId
        )
        finishCycle(sendToBid)
    }

    /**
     * sendToBid true marks a call from forceStop; isMediatorLoad true marks a reused previous
     * mediator ad.
     */
    private fun processMediatorResult(
        mediatorResult: MediatorResult<Interstitial>,
        bidResult: Interstitial?,
        sendToBid: Boolean,
        isMediatorLoad: Boolean
    ) {
        // Mediator data is sent to analytics only outside debug mode.
        if (!isDebugActive(configProvider.current().adsConfig.debugConfig)) {
            mediatorResult.mediatorData?.let { analytics.mediatorLogger.log(it) }
        }
        val loadResult =
            if (mediatorResult is MediatorResult.Success || mediatorResult is MediatorResult.Error) {
                mediatorResult
            } else {
                null
            }
        // On success the winner is the bid ad, a reused mediator ad or a fresh mediator ad, and
        // each is cached in its own way before the chain moves on.
        winnerSelector.select(bidResult, loadResult)
            .onSuccess { ad ->
                if (ad == bidResult) {
                    cacheAd(ad)
                } else if (isMediatorLoad) {
                    // a reused mediator ad only goes back to the cache when reuse is enabled
                    if (adCache.config.mediatorConfig.isReuseEnabled) {
                        adCache.setCurrent(adCache.mediatorAd, true)
                    }
                } else {
                    val mediatorData = mediatorResult.mediatorData
                    val customFloorData = properties.customFloor
                    // A fresh mediator ad is stored with its cache info, mediator data and the
                    // custom floor used, and its impression is published.
                    adCache.setCurrent(ad, false)
                    adCache.cacheInfo = ad.impressionData.cacheInfo
                    adCache.mediatorData = mediatorData
                    adCache.customFloorData = customFloorData
                    cachedImpressionsState.value = mapOf(adUnitId to ad.impressionData)
                }
                // The winner's revenue becomes the floor passed on, so a later DalvaVel auction
                // has to beat it.
                onMediatorFinished(ad, Price(ad.impressionData.revenue), sendToBid)
            }
            .onFailure {
                retryStrategy.onMediatorFailed()
                // With no winner, the floor falls back to the session's custom floor, and
                // onMediatorFinished decides between DalvaVel and finishing.
                onMediatorFinished(null, properties.customFloor.info, sendToBid)
            }
    }

    /**
     * Replaces the current ad; null clears it and publishes a null impression for this ad unit.
     */
    private fun cacheAd(ad: Interstitial?) {
        adCache.setCurrent(ad, false)
        cachedImpressionsState.value = mapOf(adUnitId to ad?.impressionData)
    }

    /**
     * interrupt is set for stop and destroy; onShow is set by show. Does nothing unless a cycle is
     * running.
     */
    private fun forceStop(interrupt: Boolean, onShow: Boolean) {
        if (!isLoadingCycle) return
        // && binds before ||: for example interrupt false, onShow true, keepLoadingOnShow false
        // and an ad cached gives true, while keepLoadingOnShow true gives false.
        val stopMediator = interrupt || onShow && !config.keepLoadingOnShow && currentAd() != null
        log(Level.FINE) {
            "$logTag Force stop mediator: $interrupt || $onShow && ${!config.keepLoadingOnShow} && ${currentAd() != null}"
        }
        // The stop result tells whether the mediator was idle, had just loaded, or ended with an
        // error or timeout.
        val stopResult = mediatorController.stop(stopMediator, interrupt)
        // Idle means the mediator had nothing in flight, so only the DalvaVel auction can still
        // hold a result.
        if (stopResult == MediatorStopResult.Idle) {
            if (interrupt) {
                log(Level.INFO) { "$logTag Load cycle interrupted: ${properties.impressionId}" }
                val dalvaVelResult = dalvaVelController.stop(true, onShow) as? AuctionResult.Success<Interstitial>
                // On interrupt a finished DalvaVel ad is destroyed rather than cached.
                dalvaVelResult?.ad?.destroy()
            } else if (dalvaVelController.isLoading() || currentAd() != null) {
                val dalvaVelResult = dalvaVelController.stop(false, onShow) as? AuctionResult.Success<Interstitial>
                log(Level.FINE) { "$logTag DalvaVel auction interrupted: $dalvaVelResult" }
                if (dalvaVelResult != null) {
                    // Otherwise a DalvaVel ad that finished before the stop replaces the current
                    // ad.
                    cacheAd(dalvaVelResult.ad)
                }
            }
        } else if (stopResult is MediatorStopResult.Loaded) {
            // A mediator ad caught by the stop is selected against the PreBid ad that the PreBid
            // controller hands back on stop.
            val bidResult = (preBidController.stop(interrupt, onShow) as? AuctionResult.Success<Interstitial>)?.ad
            // sendToBid = true here, so onMediatorFinished skips DalvaVel when the mediator
            // produced a winner.
            processMediatorResult(stopResult.result, bidResult, true, false)
        } else if (
            (stopResult is MediatorStopResult.Error || stopResult is MediatorStopResult.Timeout) &&
            (config.keepLoadingOnShow || currentAd() == null)
        ) {
            // Raised only when loading should go on (keepLoadingOnShow) or no ad is cached; the
            // stop error's exception goes to the caller of stop, show or destroy.
            throw (stopResult as MediatorStopError).exception
        }
        // Any path that leaves an ad cached ends the cycle as an end-of-cycle finish.
        if (currentAd() != null) {
            log(Level.INFO) { "$logTag Load cycle interrupted: ${properties.impressionId}" }
            finishCycle(true)
        }
    }

    /**
     * Receives every ad callback through adCache; event is one of the interstitial event codes,
     * and codes not handled here are only tracked.
     */
    private fun handleAdCallback(ad: Interstitial, event: Int) {
        when (event) {
            // PLAYING counts an impression; the milestone events fire once at 10, 30 and 50 and
            // repeatedly every 30, 50 and 75, e.g. 150 sends every30, every50 and every75.
            PLAYING -> {
                settings.interstitialImpressionCount += 1
                val impressionCount = settings.interstitialImpressionCount
                val consumer = analytics.consumer
                // The counter was just incremented, so this is true unless the stored count wraps
                // past the Int range to zero.
                if (impressionCount != 0) {
                    if (impressionCount == 10) {
                        CustomEvent(Bundle(), "ad_10interstitial", false, false).send(consumer)
                    }
                    if (impressionCount == 30) {
                        CustomEvent(Bundle(), "ad_30interstitial", false, false).send(consumer)
                    }
                    if (impressionCount == 50) {
                        CustomEvent(Bundle(), "ad_50interstitial", false, false).send(consumer)
                    }
                    if (impressionCount % 30 == 0) {
                        CustomEvent(Bundle(), "ad_every30interstitial", false, false).send(consumer)
                    }
                    if (impressionCount % 50 == 0) {
                        CustomEvent(Bundle(), "ad_every50interstitial", false, false).send(consumer)
                    }
                    if (impressionCount % 75 == 0) {
                        CustomEvent(Bundle(), "ad_every75interstitial", false, false).send(consumer)
                    }
                }
                // Impression analytics use the placement from the current config at the time of
                // the callback.
                analytics.logImpression(ad.impressionData, config.mediatorConfig.analyticsSettings.placement)
                callbackTracker.track(event)
                eventBus.post(InterstitialEvent.Shown(ad))
                adEventsSource.tryEmit(AdImpressionEvent(AdType.INTERSTITIAL, ad.impressionData.revenue))
            }
            CLICKED -> {
                // The click is counted in settings before the callback is tracked.
                settings.interstitialClickCount += 1
                callbackTracker.track(event)
            }
            // EXPIRED, PLAYBACK_ERROR and CLOSED drop the cached ad and start a new cycle off the
            // main thread.
            EXPIRED, PLAYBACK_ERROR, CLOSED -> {
                eventBus.post(InterstitialEvent.Closed)
                cacheAd(null)
                callbackTracker.track(event)
                // The restart runs on the background scope so the callback thread doesn't wait on
                // the config mutex inside start().
                AdScopes.background.launch {
                    start()
                }
            }
            // DESTROYED is tracked only when no ad is cached.
            DESTROYED -> {
                if (currentAd() == null) {
                    callbackTracker.track(event)
                }
            }
            else -> callbackTracker.track(event)
        }
    }

    /**
     * Inline with a lambda so the message string is built only when logging is enabled.
     */
    private inline fun log(level: Level, message: () -> String) {
        if (InterstitialLog.logger.isEnabled) {
            InterstitialLog.logger.logger.log(level, message())
        }
    }

    /**
     * The single read point for the cached ad; every gate, stop rule and show reads through it.
     */
    private fun currentAd(): Interstitial? = adCache.currentAd
}
