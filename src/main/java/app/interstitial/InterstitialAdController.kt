/*
 * Decides whether an interstitial may be shown, shows it from the active load cycle, and falls
 * back to a LanviTec cross-promo ad when that cycle cannot deliver. A load cycle is built in init
 * and rebuilt when the load config changes. Its flow collectors run on `scope`, which is cancelled
 * and replaced on each switch, so only the active cycle's events reach `showEvents`, `stateFlow`
 * and `cachedAds`. `config`, `loadCycleController` and `currentAd` are changed by those collectors
 * on `Dispatchers.Default` and read by the show and readiness calls. A show call checks the gates,
 * picks an issue string by trying the cycle and then the fallback, and sends analytics.
 */
package app.interstitial

import adevent.AdEvent
import android.app.Activity
import app.coroutines.CoroutineScopes
import app.lanvitec.LanviTecManager
import app.network2.ConnectionManager
import app.state.ClientState
import applifecycle.ApplicationTracker
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.AdUnit
import com.lorrafen.analytics.event.AnalyticsEvent
import impression.ImpressionData
import impression.ImpressionId
import interstitial.ml.MlController
import interstitial2.InterstitialRequestTracker
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import log.LogSettings
import valderia.ValdeRiaPrefs

/**
 * Copies every collaborator from `di` once, so later changes to `di` fields are not seen, except
 * `configFlow` and `loadCycleTracker`, which are read from `di` when used.
 */
internal class InterstitialAdController(
    private val di: MainAdController4,
) : InterstitialController, AdController {

    private val clientState: ClientState = di.clientState
    private val lanviTecManager: LanviTecManager = di.lanviTecManager
    private val requestTracker: InterstitialRequestTracker = di.requestTracker
    private val adUnit: AdUnit = di.adUnit
    private val valueType: ValueType = di.valueType
    private val connectionManager: ConnectionManager = di.connectionManager
    private val applicationTracker: ApplicationTracker = di.applicationTracker
    private val adProvider: AdProvider = di.adProvider
    private val statsPrefs: ValdeRiaPrefs = di.statsPrefs
    private val loadLimiter: AdLoadLimiter = di.loadLimiter
    private val userActionLimiter: UserActionLimiter = di.userActionLimiter
    private val mlController: MlController = di.mlController
    private val sessionStats: SessionStats = di.sessionStats

    /**
     * `emit` suspends, so non-suspending callers launch it on the main scope; with no replay or
     * buffer, an event emitted while nothing collects is dropped.
     */
    private val showEventsFlow = MutableSharedFlow<AdSourceInfo>()
    override val showEvents: SharedFlow<AdSourceInfo> = showEventsFlow
    private val adEventsFlow = MutableSharedFlow<AdEvent>()
    override val stateFlow: Flow<AdEvent> = adEventsFlow
    /**
     * The extra buffer lets up to 16 cycle infos queue for slow collectors before `emit` suspends
     * the forwarding collector.
     */
    private val loadCycleInfoFlow = MutableSharedFlow<LoadCycleInfo>(extraBufferCapacity = 16)
    private val loadCycleInfo: Flow<LoadCycleInfo> = loadCycleInfoFlow

    private val initStore: InitStore = di.initStore
    /**
     * Holds the latest cached-ad map forwarded from the active cycle; starts empty.
     */
    private val cachedAds by lazy { MutableStateFlow<Map<String, AdSourceInfo>>(emptyMap()) }

    /**
     * Reassigned by `switchLoadCycle`, so every read goes through this field to reach the current
     * cycle rather than a captured one.
     */
    private var loadCycleController: LoadCycleController4<AppBaseInterImpl, ControllerConfig, LoadState>
    /**
     * The single cross-promo fallback ad; it is only replaced through `setLanviTec`, which
     * destroys the previous one.
     */
    private var currentAd: AppBaseInterImpl? = null
    private var loadJob: Job? = null

    /**
     * Adds `currentAd` (possibly null) to the cycle's ads and returns the info of the first one
     * showing, or null when none is showing.
     */
    override val shownAd: AdSourceInfo?
        get() = (loadCycleController.getAds() + currentAd)
            .firstOrNull { it?.isShowing() ?: false }
            ?.getAdInfo()

    private val mutex = Mutex()
    /**
     * `var` because a cycle switch cancels this scope and makes a new one; `SupervisorJob` keeps
     * one failing collector from cancelling the others.
     */
    private var scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private var config: ControllerConfig

    /**
     * The cycle is built from the initial placement's load config, and the init store gets its
     * delay config, before `config` is stored.
     */
    init {
        val initialConfig = di.config
        loadCycleController = createLoadCycle(di, initialConfig.getCurrentPlacementConfig().getLoadConfig())

        initStore.dispatch(
            InitAction.ConfigUpdated(
                config = initialConfig.getInitDelayConfig()
            )
        )
        config = initialConfig
    }

    /**
     * Looser than `isReadyToShow`: no activity check and none of the server, network, delay or
     * limiter gates, only placement and availability.
     */
    override fun canShow(placement: String): Boolean {
        return (config.isPlacementEnabled(placement) && loadCycleController.canShow(placement)) ||
            (currentAd != null && lanviTecManager.canShow(placement))
    }

    /**
     * Runs the gates in a fixed order and stops at the first one that fails. The server, local and
     * network gates only log; every later gate also calls `onBlocked` with its blocker name.
     * Returns true only when all gates pass.
     */
    private fun checkShowConditions(
        placement: String,
        logger: LogSettings,
        onBlocked: (blocker: String, delay: Long?) -> Unit,
    ): Boolean {
        if (!clientState.serverEnabled.get()) {
            logger.log(Level.INFO) { "Show attempt failed: disabled on server." }
            return false
        }
        if (!clientState.isEnabled) {
            logger.log(Level.INFO) { "Show attempt failed: disabled locally." }
            return false
        }
        if (!config.canShowOffline() && !connectionManager.isNetworkAvailable()) {
            logger.log(Level.INFO) { "Show attempt failed: network is not available" }
            return false
        }
        if (initStore.state.value.status == InitStatus.Delayed) {
            logger.log(Level.INFO) { "Show attempt failed: limited by init delay." }
            onBlocked(BLOCKER_INIT, null)
            return false
        }
        // Example: a delay of 30000 and a last show 10000 ms ago gives 10000 < 30000, so the call
        // is blocked and 30000 goes to `onBlocked`.
        if (System.currentTimeMillis() - adUnit.lastShownTime.get() < config.getDelay()) {
            logger.log(Level.INFO) { "Show attempt failed: limited by interstitial." }
            onBlocked(BLOCKER_DELAY, config.getDelay())
            return false
        }
        if (!config.isPlacementEnabled(placement)) {
            logger.log(Level.INFO) { "Show attempt failed: placement $placement disabled." }
            onBlocked(BLOCKER_PLACEMENT, null)
            return false
        }

        val actionLimiter = userActionLimiter
        val actionTracker = actionLimiter.actionTracker
        // A limit of 0 or less turns this gate off, and a null `usedActionCount` lets it pass.
        // Example: count 7, used 5, limit 3 gives 2 < 3, so it is blocked; at count 8 it passes.
        if (actionLimiter.limit > 0) {
            val usedActionCount = actionLimiter.usedActionCount
            if (usedActionCount != null && actionTracker.state.count - usedActionCount < actionLimiter.limit) {
                Logger4.log(Level.FINE) {
                    "Show attempt failed: user action not passed, userActionCount=${actionTracker.state.count}" +
                        ", usedActionCount=$usedActionCount, limit=${actionLimiter.limit}"
                }
                logger.log(Level.INFO) { "Show attempt failed: limited by user action count." }
                onBlocked(BLOCKER_ACTION, null)
                return false
            }
        }

        // Until the first interstitial was shown, the level attempt limit applies
        if (!statsPrefs.isInterstitialWasShown().get()) {
            // Applies only while the config level attempt is above 0. Example with config 3:
            // client 2 is blocked; client 3 passes only if the placement is in a non-empty
            // `firstPlacements`; client 4 passes for any placement.
            val limiter = loadLimiter
            if (limiter.config.getLevelAttempt() > 0) {
                val clientLevelAttempt = limiter.prefs.getGameDataLevelAttempt().get()
                val configLevelAttempt = limiter.config.getLevelAttempt()
                val firstPlacements = limiter.config.firstPlacements
                if (clientLevelAttempt < configLevelAttempt) {
                    Logger4.log(Level.FINE) {
                        "Show attempt failed: first show not passed, limit not reached, " +
                            "clientLevelAttempt=$clientLevelAttempt, configLevelAttempt=$configLevelAttempt"
                    }
                } else if (clientLevelAttempt == configLevelAttempt && firstPlacements.isEmpty()) {
                    Logger4.log(Level.FINE) {
                        "Show attempt failed: first show not passed, limit reached, but firstPlacements is empty, placement="
                            .plus(placement)
                    }
                } else {
                    // Reached when client > config, or when they are equal and the placement is
                    // listed; because this is the last gate, returning here matches falling
                    // through.
                    if (clientLevelAttempt != configLevelAttempt || firstPlacements.contains(placement)) {
                        return true
                    }
                    Logger4.log(Level.FINE) {
                        "Show attempt failed: first show not passed, limit reached, but placement is not first, " +
                            "placement=$placement, firstPlacements=$firstPlacements"
                    }
                }
                logger.log(Level.INFO) { "Show attempt failed: blocked by level attempt" }
                onBlocked(BLOCKER_LEVEL_ATTEMPT, null)
                return false
            }
        }
        return true
    }

    /**
     * Each read wraps the same `updates` flow in a new read-only view.
     */
    override val intervalFlow: Flow<Int>
        get() = valueType.updates.asSharedFlow()

    private fun createLanviTecInterstitial(impressionId: ImpressionId) {
        // Keeps at most one cross-promo ad, and none while init is delayed. A missing campaign
        // gives null, and setLanviTec(null) then clears any previous ad.
        if (currentAd != null || initStore.state.value.status == InitStatus.Delayed) {
            return
        }

        val factory = lanviTecManager.interstitialFactory
        val clock = factory.clock
        val campaign = factory.campaignProvider.getCampaign()
        val interstitial = if (campaign == null) {
            null
        } else {
            // Both timestamps come from the factory clock, and the impression id is the one passed
            // in by the caller.
            val impressionData = ImpressionData(
                AdType.INTERSTITIAL,
                impressionId,
                0.0,
                clock.now(),
                clock.now(),
                AdNetwork.LanviTec,
                creativeId = campaign.creativeId,
            )
            LanviTecInterstitial(impressionData, LanviTecInterstitialListener(), campaign)
        }
        if (interstitial != null) {
            Logger4.log(Level.INFO) { "LanviTec interstitial created." }
        }
        setLanviTec(interstitial)
    }

    /**
     * Picks the mediator or the default cycle by `isMultiPlacement`, hands it the shared `mutex`,
     * and launches every collector on the current `scope`. For this reason `switchLoadCycle`
     * replaces `scope` before calling here.
     */
    private fun createLoadCycle(
        dependencies: MainAdController4,
        loadConfig: LoadConfig,
    ): LoadCycleController4<AppBaseInterImpl, ControllerConfig, LoadState> {
        val cycleController = when (loadConfig.isMultiPlacement) {
            true -> MediatorLoadCycleController(dependencies, loadConfig, mutex)
            else -> DefaultLoadCycleController(dependencies, loadConfig.defaultConfig, mutex)
        }

        val configUpdating = dependencies.configFlow

        // Config updates, app state changes, connectivity changes and init store states each start
        // a load on this cycle; `drop(1)` skips the connection flow's first emission, so only
        // later connection changes trigger a load.
        merge(
            configUpdating.map { },
            applicationTracker.flow(true).map { },
            connectionManager.connectionFlow().drop(1).map { },
            initStore.state.map { },
        )
            .onEach { loadAd(cycleController) }
            .launchIn(scope)

        // App state changes also go to the cycle itself, apart from the load trigger.
        merge(applicationTracker.flow(true).map { })
            .onEach { cycleController.onAppStateChanged() }
            .launchIn(scope)

        // Stores the new config first so the show gates see it, hands it to the cycle, and then
        // rebuilds the cycle only if the placement load config changed. This collector runs on the
        // scope that the switch cancels. The rebuild still completes because nothing after
        // `scope.cancel()` in `switchLoadCycle` suspends.
        merge(configUpdating)
            .onEach { newConfig ->
                val previousConfig = config
                config = newConfig
                cycleController.updateConfig(newConfig)
                switchLoadCycle(
                    di,
                    previousConfig.getCurrentPlacementConfig().getLoadConfig(),
                    newConfig.getCurrentPlacementConfig().getLoadConfig(),
                )
            }
            .launchIn(scope)

        // Each interval value update refreshes the ML model results.
        valueType.updates
            .asSharedFlow()
            .map { }
            .onEach { updateInterDelay() }
            .launchIn(scope)

        // These three forwarders live on `scope`, so they stop when the cycle is switched and the
        // new cycle's forwarders take over.
        cycleController.getCachedAds()
            .onEach(cachedAds::emit)
            .launchIn(scope)

        cycleController.getLoadCycleInfo()
            .onEach(loadCycleInfoFlow::emit)
            .launchIn(scope)

        cycleController.getAdEvents()
            .onEach(adEventsFlow::emit)
            .launchIn(scope)

        return cycleController
    }

    /**
     * Resets the session interstitial counter and notifies the tracker before each load. When a
     * load fails and LanviTec allows a show with no placement, it prepares a cross-promo ad that
     * reuses the failed cycle's impression id.
     */
    private suspend fun loadAd(cycleController: LoadCycleController4<AppBaseInterImpl, ControllerConfig, LoadState>) {
        sessionStats.getInterstitialCounter().reset()
        di.loadCycleTracker.onLoadStarted()
        val result = cycleController.load()
        if (result is LoadResult.Failed && lanviTecManager.canShow(null)) {
            createLanviTecInterstitial(result.impressionId)
        }
    }

    /**
     * Compares the load configs by equality. When they match, the existing cycle is kept and has
     * already received the config through `updateConfig`. Otherwise the old cycle is destroyed,
     * all its collectors are cancelled with the scope, and a fresh scope and cycle are built.
     */
    private suspend fun switchLoadCycle(
        dependencies: MainAdController4,
        currentConfig: LoadConfig,
        updateConfig: LoadConfig,
    ) {
        if (currentConfig == updateConfig) {
            Logger4.log(Level.INFO) {
                "LoadCycleController switch is not needed: multi placement configs are identical"
            }
            return
        }

        Logger4.log(Level.INFO) {
            "LoadCycleController switch"
        }

        loadCycleController.destroy()

        scope.cancel()
        scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
        loadCycleController = createLoadCycle(dependencies, updateConfig)
    }

    override fun disableAds() {
        clientState.setClientEnabled(false)
    }

    /**
     * Requires either a cycle able to show, or a cross-promo that is not already showing and that
     * LanviTec allows here. It also requires a foreground activity and all show gates to pass. A
     * no-op `onBlocked` and `CommonLog` keep readiness checks from reporting blocks to
     * `requestTracker`.
     */
    override fun isReadyToShow(placement: String): Boolean {
        if (!loadCycleController.canShow(placement)) {
            val lanviTec = currentAd
            if (lanviTec == null || lanviTec.isShowing() || !lanviTecManager.canShow(placement)) {
                return false
            }
        }
        return adProvider.getForegroundActivity() != null &&
            checkShowConditions(placement, CommonLog) { _, _ -> }
    }

    /**
     * The new ad's events are collected on the main scope, not `scope`, so a cycle switch does not
     * stop them.
     */
    private fun setLanviTec(interstitial: LanviTecInterstitial?) {
        currentAd?.destroy()
        currentAd = interstitial
        interstitial?.let {
            it.events
                .onEach { showEventsFlow.emit(it) }
                .launchIn(CoroutineScopes.mainScope)
        }
    }

    override fun enableAds() {
        clientState.setClientEnabled(true)
    }

    /**
     * Returns "success" or an issue string. An existing cross-promo is reused because creation
     * returns early when one exists. If the show fails, the cycle's own state issue is preferred
     * unless the cycle is IDLE; if LanviTec disallows this placement, the given `issue` is
     * returned.
     */
    private fun tryShowLanviTec(
        placement: String,
        loadCycle: LoadCycle<AppBaseInterImpl, ControllerConfig, LoadState>,
        activity: Activity,
        issue: String,
    ): String {
        if (lanviTecManager.canShow(placement)) {
            createLanviTecInterstitial(loadCycle.getImpressionId())

            val lanvitec = currentAd
            if (lanvitec != null && lanvitec.show(activity, placement)) {
                CoroutineScopes.mainScope.launch {
                    showEventsFlow.emit(lanvitec.getAdInfo())
                }
                return "success"
            }
            Logger4.log(Level.INFO) { "Show attempt failed: lanvitec show failed" }
            if (loadCycle.getState() != LoadState.IDLE) {
                return loadCycle.getState().issue
            }
        } else {
            Logger4.log(Level.INFO) {
                "Show attempt failed: not cached & LanviTec conditions are not met"
            }
        }
        return issue
    }

    /**
     * Checks the gates and reports blocks to `requestTracker`, then sends the needed event. It
     * picks an issue string from the resumed activity, current shows, the cycle state and the show
     * outcome. Any result other than "success" sends the failed event carrying that issue; the
     * return value is true only on "success".
     */
    override fun showInterstitial(placement: String): Boolean {
        val analytics = requestTracker.analytics
        val commonParams = requestTracker.commonParams

        Logger4.log(Level.INFO) {
            "Show attempt ($placement)"
        }
        if (!checkShowConditions(placement, Logger4) { blocker, delay ->
                requestTracker.onShowBlocked(placement, blocker, delay)
            }
        ) {
            return false
        }
        // Sent only after the gates pass, so a blocked attempt is recorded by `onShowBlocked`
        // instead of these events.
        val neededEvent = AnalyticsEvent.EventBuilder("ad_interstitial_needed", false, false)
        commonParams.applyTo(neededEvent, null)
        neededEvent.param(placement, "placement")
        neededEvent.build()
            .send(analytics)
        val activity = adProvider.getResumedActivity()

        val issue = if (activity == null) {
            Logger4.log(Level.INFO) {
                "Show attempt failed($placement): no resumed activity."
            }
            "background"
        } else if (loadCycleController.getAds().any { it.isShowing() }) {
            Logger4.log(Level.WARNING) {
                "Show attempt failed($placement): already showing."
            }
            "showing"
        } else {
            val loadCycle = loadCycleController.getLoadCycle(placement)
            when {
                loadCycle == null -> {
                    Logger4.log(Level.INFO) {
                        "Show attempt failed($placement): no load cycle"
                    }
                    "no_fill"
                }

                // When waiting for the mediator is enabled, this reports no fill without trying
                // the cross-promo.
                loadCycle.isWaitingMediator() && config.isWaitMediatorEnabled() -> {
                    Logger4.log(Level.INFO) {
                        "Show attempt failed($placement): wait mediator"
                    }
                    "no_fill"
                }

                // While dalvavel is still loading, an existing cross-promo ad is shown in its
                // place; otherwise the loading state's issue is reported.
                loadCycle.isLoading() && config.isWaitDalvavelEnabled() -> {
                    if (currentAd != null) {
                        Logger4.log(Level.INFO) {
                            "Show attempt lanvitec: dalvavel in progress"
                        }
                        tryShowLanviTec(placement, loadCycle, activity, "wait_dalvavel")
                    } else {
                        Logger4.log(Level.INFO) {
                            "Show attempt failed($placement): load in progress"
                        }
                        loadCycle.getState().issue
                    }
                }

                else -> {
                    try {
                        val result = loadCycle.show(activity, placement)
                        when (result) {
                            is InterLoadResult.Success -> {
                                // Marking the first show ends the level-attempt gate for later
                                // calls. The action limiter is updated, and any pending
                                // cross-promo ad is destroyed.
                                statsPrefs.isInterstitialWasShown().set(true)

                                userActionLimiter.onAdShown()
                                setLanviTec(null)

                                CoroutineScopes.mainScope.launch {
                                    showEventsFlow.emit(result.adInfo)
                                }
                                "success"
                            }

                            else -> {
                                Logger4.log(Level.INFO) {
                                    "Show attempt lanvitec: failed to show ad"
                                }
                                tryShowLanviTec(placement, loadCycle, activity, "no_fill")
                            }
                        }
                    } catch (e: BiddingInProgressException) {
                        Logger4.log(Level.INFO) {
                            "Show attempt lanvitec: mediator bidding in progress"
                        }
                        tryShowLanviTec(placement, loadCycle, activity, "loading_bidding")
                    } catch (e: MediatorInProgressException) {
                        Logger4.log(Level.INFO) {
                            "Show attempt lanvitec: mediator main in progress"
                        }
                        tryShowLanviTec(placement, loadCycle, activity, "loading_mediator")
                    } catch (e: Exception) {
                        "no_fill"
                    }
                }
            }
        }

        // The outcome is decided by comparing the issue string, so only the exact value "success"
        // counts.
        val success = (issue == "success").also { success ->
            if (!success) {
                val failEvent = AnalyticsEvent.EventBuilder("ad_interstitial_needed_failed", false, false)
                commonParams.applyTo(failEvent, null)
                failEvent.param(placement, "placement")
                failEvent.param(issue, "issue")
                failEvent.build()
                    .send(analytics)
            }
        }

        return success
    }

    /**
     * Returns at once; the model update runs on `Dispatchers.Default` inside a coroutine launched
     * on the main scope.
     */
    override fun updateInterDelay() {
        CoroutineScopes.mainScope.launch {
            withContext(Dispatchers.Default) {
                mlController.updateModelResults()
            }
        }
    }

    /**
     * Blocker names passed to `onShowBlocked` by the gates in `checkShowConditions`.
     */
    companion object {
        private const val BLOCKER_INIT = "init_delay"
        private const val BLOCKER_DELAY = "inter_time"
        private const val BLOCKER_ACTION = "action_delay"
        private const val BLOCKER_PLACEMENT = "placement_disabled"
        private const val BLOCKER_LEVEL_ATTEMPT = "level_attempt"
    }
}
