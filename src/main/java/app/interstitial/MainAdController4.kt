/*
 * Builds the shared services that the interstitial controller and every load cycle use, starting
 * from the initial ads config, and keeps the config-driven ones current as new configs arrive. Two
 * collectors started in init run on scope. One stamps the ad unit's last-shown time from the event
 * bus. The other pushes each new config into the load limiter, the cross-promo manager, the ML
 * controller and the config provider. loadCycleDi gives one cycle these shared pieces plus its own
 * thread counter and floor strategy. configFlow emits only after controllerReady is completed.
 */
package app.interstitial

import activitytracking.ActivityTracker
import adcallback.CallbackTracker
import adsconfig.AdsConfigProvider
import adsconfig.AdsSettings
import adsconfig.AdsState
import analytics.AnalyticsSender
import app.config2.AdsConfigDto
import app.lanvitec.LanviTecAdFactory
import app.lanvitec.LanviTecManager
import lanvitec.LanviTecImpl
import app.network2.ConnectionManager
import app.state.ClientState
import app.state.RetryTimeoutFactory
import applifecycle.ApplicationTracker
import bidding.AuctionFactory
import clock.Clock
import com.lorrafen.ads.AdType
import com.lorrafen.ads.AdUnit
import com.lorrafen.ads.Mediator
import cycledi.InterstitialCycleAnalytics
import cycledi.InterstitialLoadCycleDi
import cycledi.ThreadCounter
import customfloor.CustomFloorStrategy
import dependencies.InterstitialDependencies
import device.DeviceInfo
import eventparams.Preferences
import events.EventsRepository
import interstitial.InterstitialEvent
import interstitial.InterstitialEventBus
import interstitial.ml.DeviceInfoPayload
import interstitial.ml.ExternalIdsPayload
import interstitial.ml.MlController
import interstitial2.InterstitialDelayTracker
import interstitial2.InterstitialRequestTracker
import interstitialconfig.InterstitialConfig
import interstitiallog.InterstitialLog
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningFold
import mediation.MediatorFactory
import remoteconfig.RemoteConfig
import request.RequestSender
import session.SessionTracker
import valderia.ValdeRiaPrefs
import app.identification.Identification
import config4.ConfigManager
import android.content.Context

/**
 * What the interstitial controller and its load cycles run on, made from the ads config as it
 * comes ([ads], whose first value is [initialAds]).
 */
internal class MainAdController4(
    context: Context,
    initialAds: AdsConfigDto,
    ads: Flow<AdsConfigDto>,
    val statsPrefs: ValdeRiaPrefs,
    val userActionLimiter: UserActionLimiter,
    val callbackTracker: CallbackTracker,
    val connectionManager: ConnectionManager,
    val applicationTracker: ApplicationTracker,
    private val activityTracker: ActivityTracker,
    sessionTracker: SessionTracker,
    analytics: AnalyticsSender,
    configManager: ConfigManager,
    private val mediatorFactory: MediatorFactory,
    private val scope: CoroutineScope,
) {

    /**
     * One clock instance feeds the request tracker, the cross-promo factory, the cycle analytics
     * and every load cycle, so their times agree.
     */
    private val clock = Clock()

    private val events = EventsRepository(analytics)

    private val commonParams = Preferences(Mediator.Max, statsPrefs)

    /**
     * Each cycle uses this twice: as the timeouts of its custom floor strategy and as its cache
     * timer factory.
     */
    private val retryTimeoutFactory = RetryTimeoutFactory(connectionManager, applicationTracker)

    /**
     * Built once from initialAds and never reassigned. Later configs reach consumers only through
     * configFlow and the init collector, so code that reads this field always sees the first
     * config.
     */
    val config: ControllerConfig = ControllerConfig.from(initialAds)

    /**
     * Completed once the controller is made: its config collectors read what it sets up first.
     */
    val controllerReady = CompletableDeferred<Unit>()

    /**
     * A cold flow, so each collector waits on controllerReady by itself and then maps every ads
     * value. If controllerReady is never completed, collectors stay suspended.
     */
    val configFlow: Flow<ControllerConfig> = flow {
        controllerReady.await()
        emitAll(ads.map(ControllerConfig::from))
    }

    val clientState = ClientState(true, InterstitialLog.logger)

    val adUnit = AdUnit(AdType.INTERSTITIAL)

    val valueType = ValueType()

    val adProvider = AdProvider(activityTracker)

    val loadLimiter = AdLoadLimiter(config.gameData, statsPrefs)

    val sessionStats = SessionStats()

    /**
     * The first-session flag is true when the session id is 1 or less.
     */
    val initStore = InitStore(sessionTracker.session.id <= 1, scope)

    val loadCycleTracker = LoadCycleTracker()

    /**
     * Its settings come from the initial config and the default placement's mediator ad unit id;
     * the init collector never updates this tracker.
     */
    val requestTracker = InterstitialRequestTracker(
        AdsSettings.from(initialAds, config.getCurrentPlacementConfig().getLoadConfig().defaultConfig.mediatorConfig.adUnitId),
        InterstitialDependencies(events, clock, commonParams),
    )

    val lanviTecManager = LanviTecManager(
        RemoteConfig.from(initialAds),
        LanviTecAdFactory(clock, LanviTecImpl.holder.get(context).interstitialCampaigns, sessionTracker),
        sessionTracker,
        statsPrefs,
    )

    /**
     * Enabled or not by the initial config; the init collector sets isEnabled again for each new
     * config.
     */
    val mlController: MlController = DeviceInfo(context).let { device ->
        MlController(
            context,
            configManager,
            Identification.get(),
            events,
            RequestSender(connectionManager.httpClient),
            ExternalIdsPayload(device),
            DeviceInfoPayload(device, connectionManager),
            InterstitialDelayTracker(events, commonParams),
        ).also { it.isEnabled = config.isMlEnabled }
    }

    /**
     * The bus receives a Unit each time the client state flow holds true; false values are
     * dropped.
     */
    private val eventBus = InterstitialEventBus(clientState.stateFlow.filter { it }.map { })

    private val analytics = InterstitialCycleAnalytics(requestTracker, commonParams, clock, events)

    /**
     * Starts with an empty ad unit id. The init collector replaces this state on its first pass
     * with the default placement's id.
     */
    private val configProvider = AdsConfigProvider(AdsState(AdsSettings.from(initialAds, "")))

    /**
     * One auction factory serves as both preBidFactory and dalvaVelFactory of every cycle.
     */
    private val auctions = AuctionFactory<interstitial.Interstitial>()

    init {
        // The delay between interstitials runs from each impression.
        eventBus.events.filterIsInstance<InterstitialEvent.Shown>()
            .onEach { adUnit.lastShownTime.set(System.currentTimeMillis()) }
            .launchIn(scope)
        // Pairs each config with the one before it. The seed pair is emitted first, so the
        // collector applies the initial config at once. With ads giving initialAds and then A1,
        // the collector sees (initial, initial), (initial, initial), then (initial, A1).
        ads.runningFold(initialAds to initialAds) { (_, previous), next -> previous to next }
            .onEach { (previous, next) ->
                val nextConfig = ControllerConfig.from(next)
                // Only gameData goes to the load limiter, which was built from the initial
                // config's gameData.
                loadLimiter.config = nextConfig.gameData
                lanviTecManager.config = RemoteConfig.from(next)
                mlController.isEnabled = nextConfig.isMlEnabled
                // Receives the delays of the previous and the new config; on the seed pair the two
                // are equal.
                mlController.onConfigUpdated(ControllerConfig.from(previous).getDelay(), nextConfig.getDelay())
                configProvider.state = AdsState(
                    AdsSettings.from(next, nextConfig.getCurrentPlacementConfig().getLoadConfig().defaultConfig.mediatorConfig.adUnitId)
                )
            }
            .launchIn(scope)
    }

    /**
     * What one load cycle runs on, with its first [config]; each cycle steps its own custom floors.
     */
    fun loadCycleDi(config: InterstitialConfig) = InterstitialLoadCycleDi(
        adToggles = clientState,
        analytics = analytics,
        callbackTracker = callbackTracker,
        connectionManager = connectionManager,
        applicationTracker = applicationTracker,
        activityTracker = activityTracker,
        settings = statsPrefs,
        threadCounter = ThreadCounter(),
        eventBus = eventBus,
        retryStrategy = CustomFloorStrategy(config.mediatorConfig.customFloorConfig, retryTimeoutFactory),
        configProvider = configProvider,
        loadDelayController = initStore,
        clock = clock,
        config = config,
        mediatorFactory = mediatorFactory,
        preBidFactory = auctions,
        dalvaVelFactory = auctions,
        cacheTimerFactory = retryTimeoutFactory,
    )

    /**
     * When the controller last started a load.
     */
    class LoadCycleTracker {
        // 0 until onLoadStarted is first called; after that, the wall-clock millis of the latest
        // start, visible to readers on any thread.
        @Volatile
        var lastLoadStart = 0L
            private set

        fun onLoadStarted() {
            lastLoadStart = System.currentTimeMillis()
        }
    }
}
