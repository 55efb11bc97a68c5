/*
 * Runs the rewarded-ad load cycle. A cycle starts in tryLoad only when none is running and no ad
 * is cached, then passes through prebid, mediator and dalvavel stages, each handing its winner or
 * price floor to the next, and ends in finishLoadCycle, which reports the attempt and either
 * resets the retry timeout or schedules a retry. The volatile isLoading flag is the shared state
 * that each stage checks first, so a stage reached after the cycle ended does nothing. Loads are
 * triggered by the settings toggle, app foreground, regained network, mediator init, ad close, the
 * show delay passing and scheduled retries. show() runs on the main thread, blocking a caller on
 * any other thread; it stops loading to collect a ready winner, shows the cached ad and falls back
 * to the cross-promo ad.
 */
package rewarded

import adcontroller.AdTrackingSessionListener
import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import adcache.CachedAd
import adprice.Price
import app.interstitial.InitAction
import app.interstitial.InitStatus
import applifecycle.ApplicationTracker
import appstate.isMainThread
import attempt.AttemptTracker
import app.belrinex.AuctionResult
import cache.AdCache
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.AnalyticsEvent
import lanvitec.LanviTecRewarded
import lanvitec.LanviTecRewardedCallbacks
import app.config2.RewardedControllerDi
import impression.ImpressionData
import impression.ImpressionId
import java.util.concurrent.CountDownLatch
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import log.rewardedLog
import mediation.MediatorResult
import mediatorstop.MediatorStopError
import mediatorstop.MediatorStopResult
import winner.WinnerSelector
import scopes.ControllerScopes

/**
 * Rewarded ad controller.
 */
internal class RewardedControllerImpl(di: RewardedControllerDi) : AdUnit,
    AdTrackingSessionListener {

    /**
     * Its stateFlow starts or tears down loading, while serverEnabled and clientEnabled gate
     * show(); onShown and onHidden write the client flag.
     */
    private val settings = di.settings

    /**
     * Supplies the impression id used by every stage's request and load-state emission; show()
     * resets it after an ad is shown successfully.
     */
    private val impressionIdHolder = di.impressionIdHolder

    /**
     * Delay source for retries after a cycle that ended as timed out; reset once a cycle ends with
     * a cached ad.
     */
    private val retryTimeout = di.retryTimeout

    /**
     * Mediator stage: its initJob triggers the first load, its changes flow clears the cache, and
     * stopAuction is used by forceStopMediator.
     */
    private val mediatorManager = di.mediatorManager

    /**
     * Prebid stage; its config minPrice is both the prebid floor and the base price for the
     * mediator when prebid finds no winner.
     */
    private val preBidManager = di.preBidManager

    private val dalvaVelManager = di.dalvaVelManager

    private val lanviTecProvider = di.lanviTecProvider

    private val eventLogger = di.eventLogger

    /**
     * Its callbacks flow carries callbacks from cached ads and from the cross-promo ad; a CLOSED
     * callback triggers a new load.
     */
    private val callbackTracker = di.callbackTracker

    private val connectionManager = di.connectionManager

    private val applicationTracker = di.applicationTracker

    /**
     * The resumed activity is passed to prebid and dalvavel loads and is required by show().
     */
    private val activityTracker = di.activityTracker

    private val sessionTracker = di.sessionTracker

    /**
     * After a mediator failure it decides whether dalvavel runs and whether the cycle counts as
     * ended; its retryTimer gives the delay for retries after cycles that did not time out.
     */
    private val retryStrategy = di.retryStrategy

    /**
     * While its status is Delayed, show() refuses and no cross-promo ad is created.
     */
    private val showDelayManager = di.showDelayManager

    //region Tasks
    private var lanviTec: Rewarded? = null

    /**
     * Each stage job holds the coroutine awaiting that stage's load; finishLoadCycle cancels all
     * three, and show() reads isActive on the prebid and mediator jobs to pick its branch.
     */
    private var mediatorJob: Job? = null
    private var preBidJob: Job? = null
    private var dalvaVelJob: Job? = null
    /**
     * Pending retry from scheduleCache, kept so the background state can cancel it.
     */
    private var scheduleJob: Job? = null
    private var pendingJob: Job? = null
    //endregion

    //region Loading flow
    /**
     * Is rewarded loading cycle executing.
     */
    @Volatile
    private var isLoading: Boolean = false
    //endregion

    private val adCache = AdCache(di.initialConfig, rewardedLog, this::handleAdCallback)

    /**
     * Emitted with the current impression id when each stage starts and when a cycle ends; with no
     * buffer, emit suspends until subscribers receive it, so every emission is launched in its own
     * coroutine.
     */
    private val loadStateFlow = MutableSharedFlow<ImpressionId>()

    private val loadState = loadStateFlow.asSharedFlow()

    /**
     * Emitted once for each successful show, of either the cached ad or the cross-promo ad.
     */
    private val impressionFlow = MutableSharedFlow<ImpressionData>()

    private val impressions = impressionFlow.asSharedFlow()

    private val mutex = Mutex()

    /**
     * Provides the mediator markup, placement switches, offline-show flag and the cross-promo
     * toggles for the mediator and dalvavel stages.
     */
    private var config = di.initialConfig

    /**
     * Emitted once for each cycle that ends without an ad; the extra buffer of 16 lets emissions
     * go through without waiting on slow subscribers.
     */
    private val loadFailedFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 16)

    private val loadFailed = loadFailedFlow.asSharedFlow()

    /**
     * Each stage reports onProviderStarted and onProviderResult here, and finishLoadCycle collects
     * them as one attempt for logging.
     */
    private val attemptTracker = AttemptTracker(AdType.REWARDED, di.calendar, rewardedLog)

    /**
     * Chooses between the prebid winner and the mediator result, and is given a way to read the
     * currently cached ad.
     */
    private val adSelector = WinnerSelector({ currentAd() }, rewardedLog)

    /**
     * Registers every load trigger; each collector runs in the shared controller scopes, and
     * tryLoad makes repeated triggers harmless.
     */
    init {
        // Enabling starts a cycle; disabling stops loading with an error reported, inside
        // runCatching because forceStopMediator can rethrow a mediator stop error, and then drops
        // the cached ad and promo unless they are on screen.
        settings.stateFlow
            .onEach { enabled ->
                if (enabled) {
                    tryLoad(this@RewardedControllerImpl, "toggle")
                } else {
                    runCatching {
                        forceStopMediator(this@RewardedControllerImpl, true, false)
                    }
                    val ad = currentAd()
                    if (ad != null && !ad.isShowing) {
                        // The cache is cleared, the ad destroyed and the slot set to null in that
                        // order, so no cached reference outlives the destroyed ad.
                        adCache.clear()
                        adCache.ad?.destroy()
                        adCache.ad = null
                    }
                    val promo = lanviTec
                    if (promo != null && !promo.isShowing) {
                        updateLanviTec(null)
                    }
                }
            }
            .launchIn(ControllerScopes.mainScope)

        // Background cancels the pending retry; foreground tries a load at once, which does
        // nothing if a cycle runs or an ad is cached.
        applicationTracker.flow(true)
            .onEach { state ->
                when (state) {
                    // In the background the pending retry is cancelled. In the foreground loading
                    // is tried again.
                    ApplicationTracker.BACKGROUND -> {
                        scheduleJob?.cancel()
                        scheduleJob = null
                    }
                    ApplicationTracker.FOREGROUND -> tryLoad(this@RewardedControllerImpl, "app_foreground")
                }
            }
            .launchIn(ControllerScopes.defaultScope)

        // drop(1) skips the first emitted value and filter keeps only true, so only a later switch
        // to connected starts a load.
        connectionManager.connectionFlow()
            .drop(1)
            .filter { it }
            .onEach { tryLoad(this@RewardedControllerImpl, "network") }
            .launchIn(ControllerScopes.defaultScope)

        // Waits for mediator initialization once and then tries a load.
        ControllerScopes.defaultScope.launch {
            mediatorManager.initJob.join()
            rewardedLog.log(Level.FINE) { "Mediator init detected" }
            tryLoad(this@RewardedControllerImpl, "mediator inited")
        }

        // Any mediator change empties the ad cache, done on the IO dispatcher.
        mediatorManager.changes
            .onEach {
                withContext(Dispatchers.IO) {
                    adCache.clear()
                }
            }
            .launchIn(ControllerScopes.defaultScope)

        // A closed ad triggers the next load.
        ControllerScopes.defaultScope.launch {
            callbackTracker.callbacks.asSharedFlow()
                .filter { it == RewardedCallback.CLOSED }
                .collect { tryLoad(this@RewardedControllerImpl, "ad_closed") }
        }

        // The show delay config must be set before the feature is checked. The state observer
        // is only registered when the feature is enabled.
        showDelayManager.dispatch(InitAction.ConfigUpdated(di.initialConfig.showDelayConfig()))
        // With a delay of zero or less the show-delay state is never observed, so it does not
        // trigger loads.
        if (di.initialConfig.showDelayConfig().delaySeconds > 0) {
            showDelayManager.state
                .onEach {
                    // Only the Passed status starts a load; other status changes are ignored.
                    if (it.status == InitStatus.Passed) {
                        tryLoad(this@RewardedControllerImpl, "show delay feature")
                    }
                }
                .launchIn(ControllerScopes.defaultScope)
        }
    }

    /**
     * Impression data of the last fresh mediator winner put in the cache, cleared when cacheAd
     * receives null.
     */
    private val cachedAdInfo = MutableStateFlow<ImpressionData?>(null)

    //region Cache
    /**
     * Return actual ad information if any.
     *
     * @return [ImpressionData] for showing ad. `null` - otherwise
     */
    override val adInfo: ImpressionData?
        get() = listOf(currentAd(), lanviTec)
            .firstOrNull {
                // The cached ad is checked before the promo; the first one that is showing
                // supplies the impression data, and the result is null when neither is showing.
                it != null && it.isShowing
            }?.impressionData

    override fun observeLoadState(): Flow<ImpressionId> = loadState

    /**
     * Each call wraps the tracker's flow in a new read-only view of the same stream.
     */
    override fun observeCallbacks(): Flow<Int> = callbackTracker.callbacks.asSharedFlow()

    override fun observeImpressions(): SharedFlow<ImpressionData> = impressions

    /**
     * Every has-an-ad check in the controller reads the cache's ad through this.
     */
    private fun currentAd(): Rewarded? = adCache.ad

    /**
     * Forwards a cached ad's callback with tryEmit because this is a plain callback and cannot
     * suspend.
     */
    private fun handleAdCallback(ad: Rewarded, callback: Int) {
        callbackTracker.callbacks.tryEmit(callback)
    }

    /**
     * The isLoading guard makes a second call in the same cycle a no-op, for example when
     * forceStopMediator ends the cycle before a late stage result arrives.
     */
    @AnyThread
    private fun finishLoadCycle(isTimeout: Boolean) {
        if (!isLoading) return

        rewardedLog.log(Level.INFO) { "Load cycle finished: ${impressionIdHolder.impressionId}. EndOfCycle: $isTimeout" }
        ControllerScopes.defaultScope.launch { loadStateFlow.emit(impressionIdHolder.impressionId) }
        // collectAttempt can return null, in which case only a warning is logged.
        val attempt = attemptTracker.collectAttempt()
        if (attempt == null) {
            rewardedLog.log(Level.WARNING) { "Can't log controller attempt: no data found" }
        } else {
            eventLogger.attemptLogger.log(attempt)
        }
        // Cancelling the stage jobs stops any coroutine still awaiting a load, so a late result
        // cannot continue the finished cycle.
        preBidJob?.cancel()
        mediatorJob?.cancel()
        dalvaVelJob?.cancel()

        // isLoading is cleared before the branch, so a tryLoad triggered from here on can start a
        // new cycle once the cache is empty.
        isLoading = false
        val ad = currentAd()
        if (ad != null) {
            val impressionData = ad.impressionData
            val event = AnalyticsEvent.EventBuilder("ad_rewarded_cached", false, false)
            eventLogger.commonInfo.applyTo(event, impressionData)
            // time_1s is the time since the ad's request time divided by 1000.
            event.param((eventLogger.calendar.now() - impressionData.requestTime) / 1000, "time_1s")
            event.build().send(eventLogger.analytics)
            // A cycle ending with a cached ad resets the timeout backoff and schedules no retry.
            retryTimeout.reset()
            return
        }
        // Failure path: signals loadFailed, sends the failed event tagged with the impression id,
        // tells the retry strategy about a timed-out cycle, then schedules the next attempt.
        ControllerScopes.defaultScope.launch { loadFailedFlow.emit(Unit) }
        val event = AnalyticsEvent.EventBuilder("ad_rewarded_failed", false, false)
        eventLogger.commonInfo.applyTo(event, null)
        impressionIdHolder.onEvent(event)
        event.build().send(eventLogger.analytics)
        if (isTimeout) {
            retryStrategy.onCycleFailed()
        }
        scheduleCache(isTimeout)
    }

    /**
     * Process prebid auction result.
     *
     * @param result auction result.
     */
    private fun processPreBidResult(result: AuctionResult<out Rewarded>) {
        // Called from inside the prebid job or directly when prebid is disabled; cancelling marks
        // the stage inactive so show() stops treating prebid as running.
        preBidJob?.cancel()

        rewardedLog.log(Level.INFO) { "PreBid finished with $result" }

        val success = when (result) {
            is AuctionResult.Success -> {
                // Caching the prebid winner at once keeps it available if the mediator or dalvavel
                // stage is stopped early.
                val ad = result.ad
                cacheAd(ad)
                rewardedLog.log(Level.INFO) { "PreBid winner price: ${ad.impressionData.revenue}" }
                result
            }
            is AuctionResult.Failure -> {
                rewardedLog.log(Level.INFO) { "PreBid auction failed with error: ${result.error}" }
                null
            }
        }
        // One result call covers both outcomes: a success reports the winner's data and cache
        // entry, and a failure reports only the error.
        attemptTracker.onProviderResult(
            AdProvider.PREBID,
            success?.ad?.impressionData,
            (result as? AuctionResult.Failure)?.error,
            cachedAd = success?.cachedAd,
            auctionInfo = success?.ad?.impressionData?.auctionInfo,
        )
        // The mediator stage always follows, receiving the prebid winner or null.
        loadMediatorBlock(success?.ad)
    }

    /**
     * Loads Next mediator block.
     *
     * @param preBidWinner winner from prebid auction.
     */
    @MainThread
    private fun loadMediatorBlock(preBidWinner: Rewarded?) {
        // Skipped when the cycle has already finished.
        if (!isLoading) return

        rewardedLog.log(Level.FINE) { "Load Mediator block (PreBid result $preBidWinner)" }
        ControllerScopes.defaultScope.launch { loadStateFlow.emit(impressionIdHolder.impressionId) }
        // When the mediator is not ready, a synthetic error result is processed so selection and
        // the dalvavel stage still run.
        if (!mediatorManager.isReady) {
            attemptTracker.onProviderStarted(AdProvider.MEDIATOR)
            rewardedLog.log(Level.INFO) { "Mediator disabled or not ready" }
            attemptTracker.onProviderResult(AdProvider.MEDIATOR, error = "Mediator not initialized.")
            processMediatorResult(
                MediatorResult.Error("Mediator not initialized."),
                preBidWinner,
                false,
                false
            )
            return
        }
        // A reusable cached mediator ad is reported as a mediator success and processed with
        // isAdditionalRequest true, using its own revenue as the price.
        val cached = adCache.reusable()
        if (cached != null) {
            attemptTracker.onProviderStarted(AdProvider.MEDIATOR)
            rewardedLog.log(Level.INFO) {
                "Previously loaded mediator ad is available, reusing it (count = ${cached.count})"
            }
            attemptTracker.onProviderResult(
                AdProvider.MEDIATOR,
                cached.ad.impressionData,
                cachedAd = cached,
                auctionInfo = cached.ad.impressionData.auctionInfo,
            )
            val ad = cached.ad
            val pricefloor = ad.impressionData.revenue
            processMediatorResult(
                MediatorResult.Success(
                    ad,
                    cached.mediatorData,
                    Price(pricefloor),
                ), preBidWinner, false, true
            )
            return
        }

        val adPrice: Double

        // With prebid enabled, the mediator floor is the prebid winner's revenue, or minPrice if
        // none, raised by the markup: 2.0 with a 20 percent markup gives 1.2 × 2.0 = 2.4. With
        // prebid disabled the floor is 0.0.
        if (preBidManager.config.isEnabled) {
            val winnerPrice: Double
            val impressionData = preBidWinner?.impressionData
            if (impressionData != null) {
                winnerPrice = impressionData.revenue
                rewardedLog.log(Level.INFO) { "[PREBID][RESULT][SUCCESS] use winner price $winnerPrice" }
            } else {
                winnerPrice = preBidManager.config.minPrice
                rewardedLog.log(Level.INFO) { "[PREBID][RESULT][FAILED] use min price $winnerPrice" }
            }
            val criticalMultiplier = 1 + (config.mediatorConfig.preBidMarkupPercent / 100.0)
            adPrice = criticalMultiplier * winnerPrice
            rewardedLog.log(Level.INFO) {
                "[PREBID][RESULT][COMPUTE] $winnerPrice * (1 + ${config.mediatorConfig.preBidMarkupPercent} / 100.0) = $adPrice"
            }
        } else {
            adPrice = 0.0
        }

        // The mediator load suspends in the main scope, so its result is processed on the main
        // thread.
        mediatorJob = ControllerScopes.mainScope.launch {
            val result = mediatorManager.load(impressionIdHolder.impressionId, adPrice)
            processMediatorResult(result, preBidWinner, false, false)
        }
    }

    /**
     * Process mediator auction result.
     *
     * @param mediatorResult result from mediator adapters.
     * @param preBidWinner winner form prebid auction.
     * @param isCacheRequest `true` if no DalvaVel block has to follow.
     * @param isAdditionalRequest `true` if a previously loaded mediator ad was reused.
     */
    private fun processMediatorResult(
        mediatorResult: MediatorResult<Rewarded>,
        preBidWinner: Rewarded?,
        isCacheRequest: Boolean,
        isAdditionalRequest: Boolean,
    ) {
        rewardedLog.log(Level.CONFIG) { "Process mediator result: $mediatorResult & prebid: $preBidWinner" }

        // Mediator data is logged here only when custom floors are disabled.
        if (!config.mediatorConfig.customFloorConfig.isEnabled) {
            mediatorResult.mediatorData?.let {
                eventLogger.mediatorLogger.log(it)
            }
        }

        // Only Success and Error results reach the selector; any other result kind is passed as
        // null.
        val showResult =
            if (mediatorResult is MediatorResult.Success || mediatorResult is MediatorResult.Error) mediatorResult else null
        val bestResult = adSelector.select(preBidWinner, showResult)
        // A prebid winner is cached again; a reused ad puts the cache's last ad back when reuse is
        // enabled; a fresh mediator winner is cached with its mediator and custom-floor data.
        bestResult.onSuccess { ad: Rewarded ->
            if (ad == preBidWinner) {
                cacheAd(ad)
            } else if (isAdditionalRequest) {
                if (adCache.config.mediatorConfig.isReuseEnabled) {
                    adCache.put(adCache.lastAd, true)
                }
            } else {
                val mediatorData = mediatorResult.mediatorData
                val customFloorData = impressionIdHolder.customFloor
                adCache.put(ad, false)
                adCache.mediatorData = mediatorData
                adCache.customFloorData = customFloorData
                cachedAdInfo.value = ad.impressionData
            }
            // The winner's revenue becomes the floor handed to dalvavel.
            val price = ad.impressionData.revenue
            processMediatorResultInternal(ad, Price(price), isCacheRequest)
        }.onFailure {
            // With no winner, the retry strategy is told the mediator failed before the
            // floor-based branch below runs.
            retryStrategy.onMediatorFailed()
            // When there is no winner, the floor from the custom floor data decides whether
            // dalvavel runs and with what price.
            processMediatorResultInternal(null, impressionIdHolder.customFloor.info, isCacheRequest)
        }
    }

    /**
     * Post processing mediator result.
     *
     * @param result fetched ad from mediation networks.
     * @param pricefloor pricefloor for the next block.
     * @param isCacheRequest `true` if no DalvaVel block has to follow a loaded ad.
     */
    private fun processMediatorResultInternal(result: Rewarded?, pricefloor: Price?, isCacheRequest: Boolean) {
        // Cancels the mediator job in every case, including when called from within that job.
        mediatorJob?.cancel()
        // This branch handles mediator failure with a known floor. The retry strategy decides
        // whether dalvavel runs. If dalvavel does not run, the isEndOfCycle flag marks the cycle
        // as timed out.
        if (pricefloor != null && result == null) {
            // Both decisions use the same floor; for example, when dalvavel may run, the
            // end-of-cycle flag is passed along so that an empty dalvavel result ends the cycle as
            // timed out.
            val isEndOfCycle = retryStrategy.isEndOfCycle(pricefloor)
            if (retryStrategy.canLoadDalvaVel(pricefloor)) {
                loadDalvaVelBlock(pricefloor, false, isEndOfCycle)
                return
            }
            // Without dalvavel, the cycle ends here and the flag decides between retryTimeout and
            // the retry timer.
            finishLoadCycle(isEndOfCycle)
            return
        }
        // Cache requests come from forceStopMediator, where the caller finishes the cycle itself,
        // so dalvavel is skipped.
        if (!isCacheRequest) {
            // After a successful load, dalvavel runs with the winner's revenue as its floor. After
            // a failure with no floor, the floor passed on is null.
            val priceFloor = result?.impressionData?.let { Price(it.revenue) }
            // Passing isEndOfCycle true means an empty dalvavel result ends the cycle as timed
            // out, which calls onCycleFailed and uses the retryTimeout delay.
            loadDalvaVelBlock(priceFloor, true, true)
        }
    }

    /**
     * Returns true when an ad or a promo exists and the placement is enabled; it does not check
     * whether either is showing or whether show is enabled.
     */
    override fun onShowRequested(placement: String): Boolean {
        return (currentAd() != null || lanviTec != null) && config.isPlacementEnabled(placement)
    }

    /**
     * The client flag written here and in onHidden is the one show() checks.
     */
    override fun onShown() {
        settings.setClientEnabled(true)
    }

    override fun onHidden() {
        settings.setClientEnabled(false)
    }

    /**
     * Schedules the next loading cycle.
     *
     * @param isTimeout `true` if the previous cycle reached its end.
     */
    private fun scheduleCache(isTimeout: Boolean) {
        // A timed-out cycle uses retryTimeout, otherwise the retry strategy's timer; the delay
        // returned by nextDelay becomes the wait before the retry.
        val delayMillis = (if (isTimeout) retryTimeout else retryStrategy.retryTimer).nextDelay()
        rewardedLog.log(Level.FINE) { "Schedule cache in: $delayMillis" }

        // The job is stored so that the application tracker's background state can cancel the
        // pending retry.
        scheduleJob = ControllerScopes.defaultScope.launch {
            // After the delay, tryLoad still does nothing if a cycle is running or an ad is cached
            // by then.
            delay(delayMillis)
            tryLoad(this@RewardedControllerImpl, "retry")
        }
    }

    /**
     * Loads the DalvaVel block.
     */
    @MainThread
    private fun loadDalvaVelBlock(
        priceFloor: Price?,
        newAuctionAllowed: Boolean,
        isEndOfCycle: Boolean
    ) {
        // Skipped when the cycle has already finished.
        if (!isLoading) return

        rewardedLog.log(Level.FINE) { "Load DalvaVel block with priceFloor: $priceFloor" }
        ControllerScopes.defaultScope.launch { loadStateFlow.emit(impressionIdHolder.impressionId) }
        attemptTracker.onProviderStarted(AdProvider.DALVAVEL)

        // A disabled dalvavel closes the step with a failure reason and ends the cycle at once.
        if (!dalvaVelManager.isEnabled()) {
            rewardedLog.log(Level.INFO) { "DalvaVel disabled" }
            failCurrentStep(this, failureReason = "Provider disabled.", isEndOfCycle = isEndOfCycle)
            return
        }

        // A success is cached before the step is closed, so finishLoadCycle finds the ad and takes
        // the success path; a failure passes its error as the reason.
        dalvaVelJob = ControllerScopes.mainScope.launch {
            val result = dalvaVelManager.load(activityTracker.resumed.value, impressionIdHolder.impressionId, priceFloor, false)
            val success = if (result is AuctionResult.Success) result else null
            success?.ad?.let { cacheAd(it) }
            failCurrentStep(
                this@RewardedControllerImpl,
                success?.ad,
                success?.cachedAd,
                (result as? AuctionResult.Failure)?.error,
                isEndOfCycle
            )
        }
    }

    /**
     * A null ad also clears cachedAdInfo; the value is put into the cache either way.
     */
    private fun cacheAd(ad: Rewarded?) {
        if (ad == null) {
            cachedAdInfo.value = null
        }
        adCache.put(ad, false)
    }
    //endregion

    /**
     * Creates the cross-promo rewarded ad if none exists and the init delay is over.
     */
    private fun createLanviTecIfNeeded() {
        // Nothing is created while a promo already exists or the show delay is still active.
        if (lanviTec == null && showDelayManager.state.value.status != InitStatus.Delayed) {
            val impressionId = impressionIdHolder.impressionId
            val factory = lanviTecProvider.factory
            val calendar = factory.clock
            val campaign = factory.campaignProvider.getCampaign()
            val promo = if (campaign == null) {
                null
            } else {
                // The promo has revenue 0.0, and its two time fields are both set to the current
                // clock time.
                val impressionData = ImpressionData(
                    AdType.REWARDED,
                    impressionId,
                    0.0,
                    calendar.now(),
                    calendar.now(),
                    AdNetwork.LanviTec,
                    creativeId = campaign.creativeId,
                )
                LanviTecRewarded(impressionData, LanviTecRewardedCallbacks(), factory.stateTracker, campaign)
            }
            if (promo != null) {
                rewardedLog.log(Level.INFO) { "LanviTec rewarded created." }
            }
            // With no campaign, null is passed, which destroys any existing promo.
            updateLanviTec(promo)
        }
    }

    /**
     * The previous promo is destroyed before it is replaced, and callbacks of a new promo are
     * forwarded to the shared callback tracker on the main scope.
     */
    private fun updateLanviTec(promo: LanviTecRewarded?) {
        lanviTec?.destroy()
        lanviTec = promo

        if (promo == null) {
            return
        }

        promo.callbacks
            .onEach { callbackTracker.callbacks.emit(it) }
            .launchIn(ControllerScopes.mainScope)
    }

    /**
     * Checks run in a fixed order: server flag, client flag, network, show delay, then the needed
     * event, placement, resumed activity and whether anything is already showing.
     */
    override fun show(placement: String): Boolean {
        rewardedLog.log(Level.INFO) { "Show attempt" }

        if (!settings.serverEnabled.get()) {
            rewardedLog.log(Level.INFO) { "Show attempt failed: disabled on server." }
            return false
        }

        if (!settings.clientEnabled.get()) {
            rewardedLog.log(Level.INFO) { "Show attempt failed: disabled locally." }
            return false
        }

        // Network is required only when offline showing is disabled in the config.
        if (!config.isOfflineShowEnabled && !connectionManager.isNetworkAvailable()) {
            rewardedLog.log(Level.INFO) { "Show attempt failed: network is not available" }
            return false
        }

        if (showDelayManager.state.value.status == InitStatus.Delayed) {
            rewardedLog.log(Level.INFO) { "Show attempt failed: init delay." }
            return false
        }

        // The needed event is sent only after the enablement, network and delay checks pass,
        // before the placement and activity checks.
        val event = AnalyticsEvent.EventBuilder("ad_rewarded_needed", false, false)
        eventLogger.commonInfo.applyTo(event, null)
        event.param(placement, "placement")
        event.build().send(eventLogger.analytics)

        val activity = activityTracker.resumed.value

        if (!config.isPlacementEnabled(placement)) {
            rewardedLog.log(Level.INFO) { "Show attempt failed: placement $placement disabled." }
            return false
        }

        if (activity == null) {
            rewardedLog.log(Level.INFO) { "Show attempt failed: no resumed activity." }
            return false
        }

        // A showing promo or ad blocks a second show, so only one rewarded item is on screen at a
        // time.
        val promo = lanviTec
        if (promo != null && promo.isShowing) {
            rewardedLog.log(Level.WARNING) { "Show attempt failed: already showing promo." }
            return false
        }

        val current = currentAd()
        if (current != null && current.isShowing) {
            rewardedLog.log(Level.WARNING) { "Show attempt failed: already showing ad." }
            return false
        }

        // Which branch runs depends on the load stage in progress. While prebid is active, only
        // cross-promo is tried. During mediator or dalvavel, cross-promo is tried only if the
        // config allows it for that stage. Otherwise loading is stopped and the cached ad is
        // shown, with cross-promo as the fallback.
        val attempt: () -> Boolean = {
            var shown = true
            if (preBidJob?.isActive == true) {
                rewardedLog.log(Level.INFO) { "Show attempt lanvitec: prebid in progress" }
                shown = showLanviTec(this, placement, activity)
            } else if (mediatorJob?.isActive == true && config.isLanviTecOnMediatorEnabled()) {
                rewardedLog.log(Level.INFO) { "Show attempt lanvitec: mediator in progress" }
                shown = showLanviTec(this, placement, activity)
            } else if (isLoading && config.isLanviTecOnDalvaVelEnabled()) {
                rewardedLog.log(Level.INFO) { "Show attempt lanvitec: dalvavel in progress" }
                shown = showLanviTec(this, placement, activity)
            } else {
                try {
                    // Loading is stopped first so a winner that mediator or dalvavel has ready can
                    // be cached before currentAd() is read. notifyError is false, so the cycle
                    // ends without counting as interrupted.
                    forceStopMediator(this, false, true)

                    val item = currentAd()
                    rewardedLog.log(Level.INFO) { "Show attempt ad: ${item?.impressionData?.network}" }
                    // After a successful show the impression id is reset for the next cycle, the
                    // promo is dropped and the impression is emitted.
                    if (item != null && item.show(activity, placement)) {
                        impressionIdHolder.resetImpressionId()
                        updateLanviTec(null)
                        ControllerScopes.defaultScope.launch { impressionFlow.emit(item.impressionData) }
                    } else {
                        rewardedLog.log(Level.INFO) { "Show attempt lanvitec: failed to show ad" }
                        // The ad that failed to show is removed; if the promo also fails, a retry
                        // is scheduled with the timeout delay.
                        cacheAd(null)
                        shown = showLanviTec(this, placement, activity)
                        if (!shown) {
                            scheduleCache(true)
                        }
                    }
                } catch (e: Exception) {
                    // forceStopMediator can rethrow a mediator stop error; in that case only the
                    // promo is tried.
                    shown = showLanviTec(this, placement, activity)
                }
            }
            shown
        }

        var result = false
        // On the main thread the attempt runs directly; any exception from it yields false.
        if (isMainThread()) {
            result = runCatching(attempt).getOrDefault(false)
        } else {
            // From another thread the attempt is posted to the main looper and the caller blocks
            // until it runs; the latch also makes postedResult visible to the caller.
            val countDownLatch = CountDownLatch(1)
            var postedResult = false
            Handler(Looper.getMainLooper()).post {
                postedResult = runCatching(attempt).getOrDefault(false)
                countDownLatch.countDown()
            }
            try {
                countDownLatch.await()
            } catch (e: InterruptedException) {
                // On interruption the interrupt flag is restored and postedResult is returned as
                // it stands, which is false if the attempt has not run yet.
                Thread.currentThread().interrupt()
            }
            result = postedResult
        }
        return result
    }

    companion object {
        /**
         * Switching to Main serializes the check and set of isLoading on one thread, so concurrent
         * triggers start at most one cycle.
         */
        private suspend fun tryLoad(controller: RewardedControllerImpl, reason: String) {
            with(controller) {
                withContext(Dispatchers.Main) {
                    if (!isLoading && currentAd() == null) {
                        rewardedLog.log(Level.INFO) { "Load cycle started by $reason" }
                        isLoading = true
                        loadPreBidBlock(controller)
                    }
                }
            }
        }

        /**
         * forceStop is true when an error is reported, or, for an auto-refresh stop, when mediator
         * cross-promo is off and an ad is already cached; show() passes false and true, so it
         * forces only with a cached ad.
         */
        private fun forceStopMediator(
            controller: RewardedControllerImpl,
            notifyError: Boolean,
            allowNextAutoRefresh: Boolean,
        ) {
            with(controller) {
                if (isLoading) {
                    val forceStop = notifyError ||
                        (allowNextAutoRefresh && !config.isLanviTecOnMediatorEnabled() && currentAd() != null)
                    rewardedLog.log(Level.FINE) {
                        "Force stop mediator: $notifyError || $allowNextAutoRefresh && " +
                            "${!config.isLanviTecOnMediatorEnabled()} && ${currentAd() != null}"
                    }

                    // The stop result decides how loading ends: Idle, Loaded, or an error or
                    // timeout.
                    val mediatorResult = mediatorManager.stopAuction(forceStop, notifyError)
                    // An empty mediator result with an error being reported discards any dalvavel
                    // winner. Without an error, a dalvavel winner is kept in the cache.
                    if (mediatorResult == MediatorStopResult.Idle) {
                        // Reporting an error with an empty mediator result stops dalvavel and
                        // destroys any winner it returns.
                        if (notifyError) {
                            rewardedLog.log(Level.INFO) { "Load cycle interrupted: ${impressionIdHolder.impressionId}" }
                            val stopResult = dalvaVelManager.stop(true, allowNextAutoRefresh)
                            if (stopResult is AuctionResult.Success) {
                                stopResult.ad?.destroy()
                            }
                        } else if (dalvaVelManager.isLoading() || currentAd() != null) {
                            // Without an error, dalvavel is stopped only if it is loading or an ad
                            // is cached, and its winner is cached.
                            val stopResult = dalvaVelManager.stop(false, allowNextAutoRefresh)
                            val dalvavelResult = if (stopResult is AuctionResult.Success) stopResult else null
                            rewardedLog.log(Level.FINE) { "DalvaVel auction interrupted: $dalvavelResult" }
                            if (dalvavelResult != null) {
                                cacheAd(dalvavelResult.ad)
                            }
                        }
                    } else if (mediatorResult is MediatorStopResult.Loaded) {
                        // A loaded mediator result is combined with the prebid winner and
                        // processed as a cache request, so dalvavel does not follow.
                        val prebidResult = preBidManager.stop(notifyError, allowNextAutoRefresh)
                        val preBidWinner = if (prebidResult is AuctionResult.Success) prebidResult.ad else null
                        processMediatorResult(mediatorResult.result, preBidWinner, true, false)
                    } else if ((mediatorResult is MediatorStopResult.Error || mediatorResult is MediatorStopResult.Timeout) &&
                        (config.isLanviTecOnMediatorEnabled() || currentAd() == null)
                    ) {
                        // The stop error is rethrown when mediator cross-promo is allowed or
                        // nothing is cached; show() catches it and falls back to the promo.
                        throw (mediatorResult as MediatorStopError).exception
                    }

                    // The cycle is ended here only when an ad is cached; otherwise isLoading stays
                    // as it was.
                    if (currentAd() != null) {
                        rewardedLog.log(Level.INFO) { "Load cycle interrupted: ${impressionIdHolder.impressionId}" }
                        finishLoadCycle(true)
                    }
                }
            }
        }

        private fun loadPreBidBlock(controller: RewardedControllerImpl) {
            with(controller) {
                // Skipped when tryLoad's flag was cleared before this ran.
                if (!isLoading) return

                val minPrice = preBidManager.config.minPrice

                rewardedLog.log(Level.FINE) { "Load PreBid block with minPrice: $minPrice" }

                ControllerScopes.defaultScope.launch { loadStateFlow.emit(impressionIdHolder.impressionId) }
                attemptTracker.onProviderStarted(AdProvider.PREBID)

                //prebid disabled
                if (!preBidManager.isEnabled()) {
                    rewardedLog.log(Level.INFO) { "PreBid disabled" }
                    // A disabled prebid is processed as a failure right away, so the cycle moves
                    // on to the mediator.
                    processPreBidResult(AuctionResult.Failure("Provider disabled."))
                    return
                }

                // The prebid load runs in the main scope with the resumed activity and minPrice as
                // the floor.
                preBidJob = ControllerScopes.mainScope.launch {
                    processPreBidResult(preBidManager.load(activityTracker.resumed.value, impressionIdHolder.impressionId, Price(minPrice), false))
                }
            }
        }

        private fun showLanviTec(controller: RewardedControllerImpl, placement: String, activity: Activity): Boolean =
            with(controller) {
                // The promo is created on demand here, so it exists only once a show needs it.
                createLanviTecIfNeeded()
                val promo = lanviTec
                if (promo != null && promo.show(activity, placement)) {
                    // Only a promo that actually showed emits an impression and returns true.
                    ControllerScopes.defaultScope.launch { impressionFlow.emit(promo.impressionData) }
                    true
                } else {
                    rewardedLog.log(Level.INFO) { "Show attempt failed: lanvitec show failed" }
                    false
                }
            }

        /**
         * Finishes the DalvaVel step and the current loading cycle.
         *
         * @param bestResult ad loaded by the step, if any.
         * @param cachedAd cache entry of the loaded ad, if any.
         * @param failureReason reason
         */
        private fun failCurrentStep(
            controller: RewardedControllerImpl,
            bestResult: Rewarded? = null,
            cachedAd: CachedAd<*>? = null,
            failureReason: String? = null,
            isEndOfCycle: Boolean,
        ) {
            with(controller) {
                // The dalvavel stage is closed in the attempt tracker before the cycle ends, so the
                // attempt built in finishLoadCycle includes it.
                dalvaVelJob?.cancel()

                // Dalvavel success reports the ad with a null reason; failure reports the error or
                // the disabled reason and no ad.
                attemptTracker.onProviderResult(
                    AdProvider.DALVAVEL,
                    bestResult?.impressionData,
                    failureReason,
                    cachedAd = cachedAd,
                    auctionInfo = bestResult?.impressionData?.auctionInfo,
                )
                // The end-of-cycle flag passed down decides the retry path if no ad was cached.
                finishLoadCycle(isEndOfCycle)
            }
        }
    }
}
