/*
 * Runs one banner load cycle in two steps: the mediator, then the DalvaVel auction. load() sets
 * isLoading, starts attempt tracking in controller and emits load states on mainFlow.
 * onMediatorFinished shares the mediator price with every cycle of the placement and then picks
 * the DalvaVel floor, or ends the cycle. finishLoadCycle clears isLoading, logs the attempt and
 * reports either a ready banner or a failure to placement. The banner setter owns the current ad:
 * it destroys the one it replaces and forwards the new ad's impression and click events.
 */
package app.banner.cycle

import app.adnetwork.BannerNetwork
import app.belrinex.AuctionResult
import app.coroutines.CoroutineScopes
import attempt.AttemptTracker
import app.ads.banner.BannerBaseBidParams
import app.ads.banner.BannerBidder
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.logging.Level
import valderia.ValdeRiaPrefs
import app.analytics3.AdLoadStateData
import app.ads.model.AdParams as AdSourceInfo
import app.banner.BaseBannerAd as Ad
import ads.analytics.predicted.AdTrackingSessionImpl
import app.analytics3.FlowHolder
import app.analytics3.MarginFlow
import app.banner.BaseBannerAd as MediatorAd
import app.capping.Capping
import app.config.AdConfig
import adevent.AdImpressionEvent as ImpressionEvent
import app.impression.ImpressionTracker
import app.impression.Resettable
import app.misclick.MisclickDetector
import app.placement.AdPlacement
import adprice.Price
import app.request.AdRequest
import clock.Clock
import app.tracking.AdTracker

/**
 * The message lambda is evaluated only when BANNER logging is enabled, so building log text costs
 * nothing otherwise.
 */
private inline fun log(level: Level, message: () -> String) {
    if (BannerNetwork.BANNER.isEnabled) BannerNetwork.BANNER.logger.log(level, message())
}

internal class BannerAdCycle(
    request: AdRequest,
    clock: Clock,
    private val cycleId: Int,
    private val config: AdConfig,
    private val provider: BannerBidder,
    private val tracker: AdTracker,
    private val events: MutableSharedFlow<ImpressionEvent>,
    private val placement: AdPlacement,
    private val counters: AdTrackingSessionImpl,
    private val stats: ValdeRiaPrefs,
    private val resettable: Resettable,
    private val misclickDetector: MisclickDetector,
    private val capping: Capping,
    private val flowHolder: FlowHolder,
) : AdCycle {

    /**
     * Provider used for the second step in state emissions, controller results and the placement
     * winner.
     */
    private val adSource: AdProvider = AdProvider.DALVAVEL

    /**
     * Passed into the bid params of each DalvaVel request. It stays empty until setCycleName is
     * called.
     */
    private var cycleName: String = ""

    private var request: AdRequest = request

    /**
     * Null while the banner is loaded but not yet showing, so only a banner on screen reports bid
     * info.
     */
    override val bidInfo: AdSourceInfo?
        get() = banner?.takeIf { it.isShowing }?.bidInfo

    private val impressionTracker = ImpressionTracker()
    override val isMediatorFinished get() = mediatorFinished

    private var mediatorJob: Job? = null
    private var dalvaVelJob: Job? = null
    private var bannerJob: Job? = null

    /**
     * Assigning the same ad does nothing. Replacing a showing banner with another ad is refused,
     * but null is always accepted so hide() can clear a showing banner.
     */
    override var banner: Ad? = null
        set(value) {
            if (field == value) return
            // Example: A is showing and B is assigned, so B is skipped and A keeps running. B is
            // not destroyed here.
            if (value != null && field?.isShowing == true) {
                log(Level.SEVERE) { "$logTag Already showing, set banner is skipped" }
                return
            }

            // The old event job is cancelled before the old ad is destroyed, so it cannot deliver
            // events for an ad that is gone.
            bannerJob?.cancel()
            bannerJob = null

            field?.destroy()
            field = value
            if (value != null) {
                bannerJob = value.eventFlow
                    .onEach { BannerSetCoroutine(this, value).run(it) }
                    .launchIn(CoroutineScopes.mainScope)
            }
        }

    /**
     * Written on the caller's thread and read again from IO coroutines in loadDalvaVel, which is
     * why it is volatile.
     */
    @Volatile
    override var isLoading: Boolean = false
        private set

    /**
     * Has no replay or buffer: emit waits for subscribers and drops the value when there are none.
     * Emissions are therefore launched on mainScope rather than made inline.
     */
    private val flow: MutableSharedFlow<AdLoadStateData> = MutableSharedFlow()

    override val mainFlow: SharedFlow<AdLoadStateData> = flow.asSharedFlow()

    private val controller = AttemptTracker(AdType.BANNER, clock, BannerNetwork.BANNER)

    /**
     * Set by show(). The next load() uses it to start a fresh impression id, so the id changes
     * only after a show.
     */
    private var showPending: Boolean = false

    private var mediatorFinished = false

    private val logTag: String
        get() = "[AdCycle][$cycleId][${counters.impressionId.id}]"

    /**
     * If waitForLoadCycle is false, a loaded banner can be shown while loading goes on. A finished
     * provider with no banner still passes this check, and show() then returns false.
     */
    override val canBeShown: Boolean
        get() = (isLoading.not() || request.waitForLoadCycle.not()) &&
            (banner != null || provider.isFinished) &&
            banner?.isShowing != true

    override fun onPriceUpdated(price: Price?) = Unit

    override fun hide() {
        banner?.let {
            log(Level.INFO) { "$logTag Hide" }
            banner = null
        }
    }

    /**
     * Returns false when the cycle is loading, showing or already holds a banner. It returns true
     * once a cycle has started, even when the mediator is not ready.
     */
    override fun load(placementId: String?): Boolean {
        if (isLoading) {
            log(Level.INFO) { "$logTag Load attempt failed: already loading." }
            return false
        }

        if (banner?.isShowing == true) {
            log(Level.INFO) { "$logTag Load attempt failed: already showing" }
            return false
        }

        if (banner != null) {
            log(Level.INFO) { "$logTag Load attempt failed: already loaded" }
            return false
        }

        // These are reset before controller.start so that a finish triggered during start sees a
        // clean state.
        mediatorFinished = false
        isLoading = true
        impressionTracker.update(null)
        if (showPending) {
            showPending = false
            counters.resetImpressionId()
        }
        counters.updateFloor(placementId)
        log(Level.INFO) { "$logTag Load cycle started" }
        tracker.onLoadCycleStarted(counters)
        controller.start(counters)

        // the cycle may have been finished concurrently
        if (isLoading.not()) return true

        log(Level.INFO) { "$logTag Load Mediator block" }
        CoroutineScopes.mainScope.launch {
            flow.emit(AdLoadStateData(AdType.BANNER, counters.impressionId.id, AdProvider.MEDIATOR))
        }
        controller.onProviderStarted(AdProvider.MEDIATOR)
        // If the mediator is not ready, onMediatorFinished runs synchronously on this thread and
        // moves straight on to DalvaVel.
        if (config.mediator.isReady.not()) {
            log(Level.INFO) { "$logTag Mediator disabled or not ready" }
            onMediatorFinished(error = "Not initialized.")
            return true
        }

        log(Level.INFO) { "$logTag Try to load mediator with FloorTarget: ${0.0}" }
        mediatorJob = CoroutineScopes.ioScope.launch {
            loadMediator()
        }
        return true
    }

    override fun show(): Boolean {
        if (canBeShown.not()) {
            log(Level.FINE) { "$logTag Show skipped: either loading or already showing" }
            return false
        }

        log(Level.INFO) { "$logTag Show" }

        interruptLoad(isEndingLoadCycle = false, isFromBanner = true)
        showPending = true
        return banner?.show() ?: false
    }

    /**
     * Records the mediator result. The price is sent to every cycle of the placement, this one
     * included, between the start and end triggers. A missing ad stores 0.0 as the mediator price.
     */
    private fun onMediatorFinished(ad: MediatorAd? = null, error: String? = null, priceFloor: Price? = null) {
        controller.onProviderResult(
            AdProvider.MEDIATOR,
            ad?.bidInfo,
            error,
        )
        mediatorFinished = true
        val price = ad?.bidInfo?.let { Price(it.price) }
        placement.mediatorPrice = price?.value ?: 0.0
        log(Level.CONFIG) { "[AdCycle] Mediator finished. Price: ${placement.mediatorPrice}" }

        placement.priceUpdateStart.trigger()
        for (entry in placement.cycles.items.entries) {
            entry.value.onPriceUpdated(price)
        }
        placement.priceUpdateEnd.trigger()

        // A mediator ad becomes the banner, but the cycle still goes on to DalvaVel with that ad's
        // price as the floor.
        if (ad != null) {
            banner = ad
            placement.setWinner(AdProvider.MEDIATOR, ad.bidInfo)
        }

        if (canBeShown) {
            placement.onReadyToShow()
        }

        // A floor with no ad lets capping decide whether another DalvaVel attempt runs or the
        // cycle ends. Otherwise the call is the main attempt and it ends the cycle. Example: no ad
        // and no floor gives loadDalvaVel(null, true, true).
        if (priceFloor != null && ad == null) {
            val isEndOfCycle = capping.isCycleEnd(priceFloor)
            if (capping.canLoadDalvaVel(priceFloor)) {
                loadDalvaVel(priceFloor, false, isEndOfCycle)
                return
            }
            finishLoadCycle(isEndOfCycle, false)
            return
        }

        loadDalvaVel(ad?.bidInfo?.let { Price(it.price) }, isMainAttempt = true, isEndingLoadCycle = true)
    }

    private suspend fun loadMediator() {
        onMediatorFinished()
    }

    /**
     * Does nothing once the cycle has finished. Otherwise it runs the auction off the main thread
     * and passes the result to onDalvaVelFinished.
     */
    private fun loadDalvaVel(
        priceFloor: Price?,
        isMainAttempt: Boolean,
        isEndingLoadCycle: Boolean
    ) {
        if (isLoading.not()) return

        log(Level.INFO) { "$logTag Load DalvaVel block with priceFloor: $priceFloor" }
        CoroutineScopes.mainScope.launch {
            flow.emit(AdLoadStateData(AdType.BANNER, counters.impressionId.id, adSource))
        }
        controller.onProviderStarted(adSource)
        if (provider.isDalvaVelReady.not()) {
            log(Level.INFO) { "$logTag DalvaVel disabled or not ready" }
            onDalvaVelFinished(error = "Provider not initialized.", isEndingLoadCycle = isEndingLoadCycle)
            return
        }

        dalvaVelJob = CoroutineScopes.ioScope.launch {
            val result = withContext(Dispatchers.IO) {
                LoadDalvaVelResult(this@BannerAdCycle, priceFloor, isMainAttempt).run()
            }
            log(Level.INFO) { "$logTag DalvaVel finished with $result" }

            when (result) {
                is AuctionResult.Success -> {
                    // The impression info is stored before onDalvaVelFinished, so
                    // tracker.onAdLoaded in finishLoadCycle receives it.
                    impressionTracker.update(result.ad.impressionInfo(resettable))
                    onDalvaVelFinished(result.ad, isEndingLoadCycle = isEndingLoadCycle)
                }

                is AuctionResult.Failure -> {
                    onDalvaVelFinished(error = result.error, isEndingLoadCycle = isEndingLoadCycle)
                }
            }
        }
    }

    /**
     * Always calls finishLoadCycle with isFromBanner false, so a won ad makes the placement ready
     * to show.
     */
    private fun onDalvaVelFinished(
        ad: Ad? = null,
        error: String? = null,
        isEndingLoadCycle: Boolean
    ) {
        controller.onProviderResult(
            adSource,
            ad?.bidInfo,
            error,
        )
        if (ad != null) {
            banner = ad
            placement.setWinner(adSource, ad.bidInfo)
        }
        finishLoadCycle(isEndingLoadCycle, false)
    }

    /**
     * mediatorFinished is cleared even when nothing is loading. When the cycle is ending, the
     * auction's ad is destroyed, the cycle fails or succeeds on the current banner, and then the
     * banner is hidden.
     */
    override fun interruptLoad(isEndingLoadCycle: Boolean, isFromBanner: Boolean) {
        mediatorFinished = false

        if (isLoading.not()) return

        if (isEndingLoadCycle) {
            log(Level.INFO) { "$logTag Load cycle interrupted" }
            (provider.stopAuction(true, isFromBanner) as? AuctionResult.Success)?.ad?.destroy()
            finishLoadCycle(true, false)
            hide()
            return
        }

        // Takes the auction's ad only if the provider has finished or a banner is already held.
        // The banner setter still refuses the ad when the current banner is showing.
        if (provider.isFinished || banner != null) {
            (provider.stopAuction(false, isFromBanner) as? AuctionResult.Success)
                ?.ad
                ?.takeIf { it.isShowing.not() }
                ?.let {
                    log(Level.FINE) { "$logTag DalvaVel auction interrupted" }
                    banner = it
                }
        }

        // Passing isFromBanner true skips onReadyToShow, because this path comes from show().
        if (banner != null) {
            log(Level.INFO) { "$logTag Load cycle interrupted" }
            finishLoadCycle(true, true)
        }
    }

    /**
     * The isLoading guard makes repeated calls harmless: only the first call in a cycle logs the
     * attempt and notifies the placement. The emitted state carries no provider.
     */
    private fun finishLoadCycle(isEndingLoadCycle: Boolean, isFromBanner: Boolean) {
        if (isLoading.not()) return

        log(Level.INFO) { "$logTag Load cycle finished. EndOfCycle: $isEndingLoadCycle" }
        CoroutineScopes.mainScope.launch {
            flow.emit(AdLoadStateData(AdType.BANNER, counters.impressionId.id))
        }

        val attemptData = controller.collectAttempt()
        if (attemptData != null) {
            tracker.attemptLogger.log(attemptData)
        } else {
            log(Level.WARNING) { "Can't log controller attempt: no data found" }
        }

        isLoading = false
        // Both jobs are cancelled after isLoading is cleared, so any late result returns early in
        // loadDalvaVel or finishLoadCycle.
        mediatorJob?.cancel()
        dalvaVelJob?.cancel()

        // A local copy allows a smart cast, because the property has a custom setter.
        val banner = banner
        if (banner != null) {
            tracker.onAdLoaded(banner.bidInfo, impressionTracker)
            if (!isFromBanner) {
                placement.onReadyToShow()
            }
            placement.loadTimer.stop()
            placement.retryCounter.reset()
            placement.retryPolicy.attempts.reset()
            return
        }

        // Capping is told about a failure only when the cycle is ending, so intermediate attempts
        // do not count against it.
        tracker.onLoadCycleFailed(counters)
        if (isEndingLoadCycle) {
            capping.onCycleFailed()
        }
        placement.onLoadFailed(isEndingLoadCycle)
    }

    override fun setRequest(request: AdRequest) {
        this.request = request
    }

    override fun setCycleName(cycleName: String) {
        this.cycleName = cycleName
    }

    /**
     * Maps each banner event code to stats and tracking. Every code reaches flowHolder first,
     * including codes other than 1 and 2.
     */
    private class BannerSetCoroutine(
        private val cycle: BannerAdCycle,
        private val ad: Ad
    ) {
        suspend fun run(state: Int) {
            val stats = cycle.stats
            cycle.flowHolder.events.tryEmit(MarginFlow(state, ad))
            // 1: impression, 2: click
            when (state) {
                1 -> {
                    stats.bannerImpressionCount++
                    cycle.tracker.onImpression(ad.bidInfo, cycle.request.impressionConfig.settings.value)
                    // emit suspends until the events subscribers receive it, which holds back this
                    // ad's next event.
                    cycle.events.emit(ImpressionEvent(AdType.BANNER, ad.bidInfo.price))
                }
                2 -> {
                    stats.bannerClickCount++
                    cycle.misclickDetector.onClick()
                }
            }
        }
    }

    /**
     * Runs one DalvaVel request with the cycle's current request, impression id and name. Any
     * Throwable becomes a Failure whose text is the exception message, or empty when the message
     * is null.
     */
    private class LoadDalvaVelResult(
        private val cycle: BannerAdCycle,
        private val priceFloor: Price?,
        private val isMainAttempt: Boolean
    ) {
        suspend fun run(): AuctionResult<Ad> {
            return try {
                cycle.provider.loadBanner(
                    priceFloor,
                    isMainAttempt,
                    BannerBaseBidParams(
                        cycle.counters.impressionId,
                        cycle.request.dalvaVelConfig.floor,
                        cycle.cycleName,
                        cycle.impressionTracker,
                    )
                )
            } catch (e: Throwable) {
                if (BannerNetwork.BANNER.isEnabled) {
                    BannerNetwork.BANNER.logger.log(Level.SEVERE, "${cycle.logTag} DalvaVel finished with exception", e)
                }
                AuctionResult.Failure(e.message.orEmpty())
            }
        }
    }
}
