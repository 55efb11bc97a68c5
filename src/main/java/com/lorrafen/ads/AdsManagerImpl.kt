/*
 * Starts the ad stack once: the first touch of initJob runs start(), which reads the first ads
 * config, waits for consent, builds the interstitial and rewarded controllers, then starts MAX and
 * stores the outcome in initState. Banners are built on first use and only switch on after that
 * start has finished. Availability for each format is one combined flow of config, init outcome
 * and the remove-ads flag, and each format's engine collects it. Enable and disable calls only set
 * StateFlows or launch on the main scope, so they can come before init and take effect once the
 * engines exist.
 */
package com.lorrafen.ads

import W2.CrashMonitor
import adevent.AdImpressionEvent
import adcallback.CallbackTracker
import ads.LOGGER
import analytics.Analytics
import android.content.Context
import app.config2.AdsConfigDto
import app.config2.RewardedControllerConfig
import app.config2.RewardedControllerDi
import app.consent.AdNetworkConsentProviderImpl
import app.consent2.ConsentComponent
import app.coroutines.CoroutineScopes
import app.interstitial.InterstitialAdController
import app.interstitial.MainAdController4
import app.interstitial.UserActionLimiter
import app.placement.AdPlacement
import app.network2.ConnectionManager
import banner.BannerPosition
import com.lorrafen.ads.networks.max.mediator.interstitial.MaxInterstitialMediator
import config4.Config
import config4.ConfigManager
import consent.AdsConsentModule
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import mediation.MediatorFactory
import mediation.loader.FragmentRegistry
import mn.Lifecycle
import rewarded.RewardedControllerImpl
import util.asBoolean
import valderia.ValdeRiaPrefs

/**
 * The ads SDK: it starts the mediation once the ad networks have the user's consent, answers which
 * formats the ads config makes available, keeps the game's context for the formats' rules, and
 * runs each format on its engine.
 *
 * The formats' engines join here: banners (app/banner's cycle), interstitials
 * (app/interstitial's InterstitialAdController) and rewarded ads (rewarded's
 * RewardedControllerImpl), each created as the mediation starts and loading through [mediator].
 */
internal class AdsManagerImpl(
    private val context: Context,
    private val consent: ConsentComponent,
    private val adsConfig: Flow<AdsConfigDto>,
    private val stats: ValdeRiaPrefs,
    private val crashMonitor: CrashMonitor,
) : AdsController {

    /**
     * Set to INIT_DISABLED, INITIALIZED or INIT_FAILED when start() returns; observeAvailability
     * compares it with INITIALIZED each time it recomputes.
     */
    var initState: Int by InitStateDelegate()

    /**
     * One MAX wrapper shared by all formats: the banner placement gets it directly, while the
     * interstitial factory and the rewarded DI get its initJob, so their loads wait for MAX to
     * start.
     */
    private val mediator = MaxMediator(context)

    private var consentProvider: AdNetworkConsentProviderImpl? = null

    /**
     * Set by setRemoveAdsPurchased; a change re-runs observeAvailability's combine, which switches
     * banners and interstitials off and leaves rewarded ads as they were.
     */
    private val removeAdsPurchased = MutableStateFlow(false)

    /**
     * Starts with a limit of 0; the init block replaces it with each config's userActionDelay, or
     * 0 when the interstitial config or its delay is absent.
     */
    private val userActionLimiter = UserActionLimiter(0)

    /**
     * Lazy, so start() runs at most once: initialize() returns this same Job on every call, and
     * the banner's join also launches it if nobody has called initialize yet.
     */
    private val initJob: Job by lazy {
        CoroutineScopes.mainScope.launch { initState = start() }
    }

    init {
        adsConfig
            .onEach { userActionLimiter.limit = it.interstitialConfig?.userActionDelay ?: 0 }
            .launchIn(CoroutineScopes.mainScope)
    }

    override fun initialize(): Job = initJob

    /**
     * Hands the user's consent to the ad networks, waits until they have it, then starts the
     * mediation; ads that the config turns off start nothing.
     */
    private suspend fun start(): Int {
        // Only the first config emission decides; later configs do not re-run start, though the
        // flows wired below keep following them.
        val config = adsConfig.first()
        // asBoolean gets true as the fallback for a null flag, so only an explicit false returns
        // INIT_DISABLED; then no interstitial or rewarded controller is built and their query
        // methods keep answering false.
        if (!asBoolean(true, config.isEnabled)) return INIT_DISABLED
        return try {
            val networks = FragmentRegistry(context).fragments
            val testing = asBoolean(false, config.testingConfig?.isEnabled)
            // The testing flag reaches every registered network before consent is wired; a network
            // with no enableTesting hook is skipped by the null-safe invoke.
            networks.forEach { it.enableTesting?.invoke(testing) }
            consentProvider = AdNetworkConsentProviderImpl(consent, mediator.mediator, networks)
            // Suspends until the consent module's first emission, so no controller is built and
            // MAX is not started before the user's choice reaches the networks.
            AdsConsentModule.consentChanges.first()
            // Both controllers are built before MAX starts; they hold mediator.initJob, so they
            // can wait for the SDK callback that initialize() completes.
            startInterstitials(config)
            startRewarded(config)
            // Suspends until MAX's init callback fires; a null maxConfig starts MAX with no extra
            // settings.
            mediator.initialize(config.networksConfig?.maxConfig)
            INITIALIZED
        } catch (e: Exception) {
            LOGGER.e(e) { "Ads init failed" }
            INIT_FAILED
        }
    }

    /**
     * Once the SDK runs, a format is available where the ads config enables ads and the format (an
     * absent flag enables); a purchase of "remove ads" takes banners and interstitials away.
     */
    override fun observeAvailability(): Flow<Triple<Boolean, Boolean, Boolean>> =
        combine(adsConfig, removeAdsPurchased) { ads, purchased ->
            val enabled = initState == INITIALIZED && asBoolean(true, ads.isEnabled)
            // Example: init done, ads enabled, banner flag absent, interstitial flag false and
            // remove-ads purchased give (false, false, true); distinctUntilChanged then suppresses
            // repeats of an equal triple.
            Triple(
                enabled && !purchased && asBoolean(true, ads.bannerConfig?.isEnabled),
                enabled && !purchased && asBoolean(true, ads.interstitialConfig?.isEnabled),
                enabled && asBoolean(true, ads.rewardedConfig?.isEnabled),
            )
        }.distinctUntilChanged()

    // Banners: the placement's load cycle (app/placement), made on the first banner call; it
    // loads once the mediation runs and the ads config makes banners available.

    private val bannerConfig = adsConfig.stateIn(CoroutineScopes.mainScope, SharingStarted.Eagerly, AdsConfigDto())

    /**
     * extraBufferCapacity 16 lets up to 16 events wait for slow collectors before an emit would
     * suspend or a tryEmit would fail.
     */
    private val bannerImpressions = MutableSharedFlow<AdImpressionEvent>(extraBufferCapacity = 16)

    /**
     * Built on the first call to any banner method; the placement reads bannerConfig's latest
     * value, which is AdsConfigDto() until the first config arrives.
     */
    private val banner: AdPlacement by lazy {
        AdPlacement({ bannerConfig.value }, mediator, stats, bannerImpressions).also { placement ->
            CoroutineScopes.mainScope.launch {
                // Availability is pushed only after start() has finished, so initState is already
                // set for the first triple; the join also starts init if it had not begun.
                initJob.join()
                observeAvailability().collect { placement.setAvailable(it.first) }
            }
            // The StateFlow hands over its current value first, so onConfigChanged runs once at
            // once and then again for each new config.
            bannerConfig.onEach { placement.onConfigChanged() }.launchIn(CoroutineScopes.mainScope)
        }
    }

    override fun enableBanner() {
        // Launched rather than called, so this returns at once and the first call builds the
        // placement inside the main scope.
        CoroutineScopes.mainScope.launch { banner.setEnabled(true) }
    }

    override fun disableBanner() {
        CoroutineScopes.mainScope.launch { banner.setEnabled(false) }
    }

    override fun hideBanner() {
        CoroutineScopes.mainScope.launch { banner.hide() }
    }

    override fun showBanner(placement: String, position: BannerPosition, verticalOffsetPx: Int) {
        CoroutineScopes.mainScope.launch { banner.show(placement, position, verticalOffsetPx) }
    }

    /**
     * Runs on the caller's thread and builds the placement there if no banner call came first.
     */
    override fun getBannerHeight(): Int = banner.height()

    override fun getBannerHeight(availableHeight: Int): Int = banner.height(availableHeight)

    // Interstitials: app/interstitial's InterstitialAdController, made once the ads config is known.

    private val interstitialCallbacks = CallbackTracker()

    /**
     * A StateFlow starting at false: a value set before startInterstitials runs is applied as soon
     * as the collector there starts, and quick toggles may collapse to the latest value.
     */
    private val interstitialEnabled = MutableStateFlow(false)

    /**
     * Written once from start() on the main scope and read from any thread by the query methods;
     * stays null if ads are disabled or init fails before this point.
     */
    @Volatile
    private var interstitialDi: MainAdController4? = null

    @Volatile
    private var interstitial: InterstitialAdController? = null

    private fun startInterstitials(config: AdsConfigDto) {
        val lifecycle = Lifecycle.getInstance()
        val di = MainAdController4(
            context,
            config,
            adsConfig,
            stats,
            userActionLimiter,
            interstitialCallbacks,
            ConnectionManager.get(context),
            lifecycle.applicationTracker(),
            lifecycle.activityTracker(),
            lifecycle.sessionTracker(),
            Analytics.get(),
            Config.get(context) as ConfigManager,
            MediatorFactory(mediator.initJob) { MaxInterstitialMediator(context) },
            CoroutineScopes.mainScope,
        )
        val controller = InterstitialAdController(di)
        // Completed only after the controller has been constructed from this DI.
        di.controllerReady.complete(Unit)
        // The second element of each availability triple becomes the server-side switch for
        // interstitials.
        observeAvailability().onEach { di.clientState.setServerEnabled(it.second) }.launchIn(CoroutineScopes.mainScope)
        // Turns the app's enable and disable requests into controller calls, applying the current
        // value at once.
        interstitialEnabled.onEach { if (it) controller.enableAds() else controller.disableAds() }
            .launchIn(CoroutineScopes.mainScope)
        // The fields are assigned last, so the query methods see a controller only after its flows
        // are wired.
        interstitialDi = di
        interstitial = controller
    }

    override fun enableInterstitial() {
        interstitialEnabled.value = true
    }

    override fun disableInterstitial() {
        interstitialEnabled.value = false
    }

    /**
     * These three answer false until startInterstitials has set the controller.
     */
    override fun isInterstitialReady(placement: String): Boolean = interstitial?.isReadyToShow(placement) ?: false

    override fun isInterstitialCached(placement: String): Boolean = interstitial?.canShow(placement) ?: false

    override fun showInterstitial(placement: String): Boolean = interstitial?.showInterstitial(placement) ?: false

    /**
     * The interstitials' states from their ads' codes: an ad that a cycle holds is cached, then
     * shown, clicked and closed; one that expired or failed to play, or the end of the last, is
     * idle.
     */
    override fun interstitialState(): Flow<Int> = interstitialCallbacks.callbacks.mapNotNull {
        // Codes outside the table map to null and mapNotNull drops them; for example, code 3 emits
        // 2 and code 2 emits nothing.
        when (it) {
            0 -> 1
            3 -> 2
            5 -> 3
            6 -> 4
            1, 4, 7 -> 0
            else -> null
        }
    }

    override fun updateInterDelay() {
        // Does nothing until startInterstitials has run.
        val di = interstitialDi ?: return
        // Publishes the delay in whole seconds: a getDelay() of 30500 ms emits 30, dropping the
        // fraction.
        di.valueType.updates.tryEmit((di.config.getDelay() / 1000).toInt())
    }

    // Rewarded ads: rewarded's RewardedControllerImpl, made once the ads config is known.

    private val rewardedCallbacks = CallbackTracker()

    /**
     * Same pattern as interstitialEnabled: once the controller exists, true calls onShown and
     * false calls onHidden.
     */
    private val rewardedEnabled = MutableStateFlow(false)

    /**
     * Set at the end of startRewarded; while it is null, isRewardedCached and showRewarded answer
     * false.
     */
    @Volatile
    private var rewarded: RewardedControllerImpl? = null

    private fun startRewarded(config: AdsConfigDto) {
        val lifecycle = Lifecycle.getInstance()
        val di = RewardedControllerDi(
            context,
            config,
            mediator.initJob,
            rewardedCallbacks,
            ConnectionManager.get(context),
            lifecycle.applicationTracker(),
            lifecycle.activityTracker(),
            lifecycle.sessionTracker(),
            Analytics.get(),
            stats,
            CoroutineScopes.mainScope,
        )
        val controller = RewardedControllerImpl(di)
        // The third element of the triple is the rewarded switch, which the remove-ads purchase
        // does not affect.
        observeAvailability().onEach { di.settings.setServerEnabled(it.third) }.launchIn(CoroutineScopes.mainScope)
        // Every config emission, the first included, is turned into a mediator config and handed
        // to the DI's mediatorManager, so ad-unit changes keep following the config.
        adsConfig.onEach { di.mediatorManager.updateConfig(RewardedControllerConfig.from(it).mediatorConfig) }
            .launchIn(CoroutineScopes.mainScope)
        rewardedEnabled.onEach { if (it) controller.onShown() else controller.onHidden() }
            .launchIn(CoroutineScopes.mainScope)
        rewarded = controller
    }

    override fun enableRewarded() {
        rewardedEnabled.value = true
    }

    override fun disableRewarded() {
        rewardedEnabled.value = false
    }

    /**
     * Answers with the controller's onShowRequested result, or false before the controller exists.
     */
    override fun isRewardedCached(placement: String): Boolean = rewarded?.onShowRequested(placement) ?: false

    override fun showRewarded(placement: String): Boolean = rewarded?.show(placement) ?: false

    /**
     * The rewarded ads' states from their ads' codes: an ad that the controller holds is cached,
     * then shown, clicked, completed and closed; one that expired or failed to play is idle.
     */
    override fun rewardedState(): Flow<Int> = rewardedCallbacks.callbacks.mapNotNull {
        // Unlike interstitialState, code 7 maps to 5 here rather than to idle; codes outside the
        // table are dropped.
        when (it) {
            0 -> 1
            3 -> 2
            5 -> 3
            6 -> 4
            7 -> 5
            1, 4 -> 0
            else -> null
        }
    }

    // The game's context.

    override fun setAppScreen(screen: String?) {
        crashMonitor.setAppScreen(screen)
    }

    override fun setLevelAttempt(levelAttempt: Int) {
        // Stored through stats, the same prefs object that the banner placement and both
        // controllers receive.
        stats.getGameDataLevelAttempt().set(levelAttempt)
    }

    override fun setRemoveAdsPurchased(purchased: Boolean) {
        removeAdsPurchased.value = purchased
    }

    override fun trackUserAction() {
        // Each tracked action feeds the limiter whose limit follows the config's userActionDelay;
        // the interstitial DI holds this same limiter.
        userActionLimiter.actionTracker.trackAction()
    }

    // Diagnostics.

    override fun showMaxMediationDebugger() {
        mediator.showMediationDebugger()
    }

    override fun getLastCrashTimeInterval(): Long = crashMonitor.getCrashTimeInterval()

    override fun getLastAnrTimeInterval(): Long = crashMonitor.getAnrTimeInterval()

    /**
     * The values initState takes; start() returns only the last three, so this class never assigns
     * NOT_INITIALIZED.
     */
    companion object {
        const val NOT_INITIALIZED = 0
        const val INIT_DISABLED = 1
        const val INITIALIZED = 2
        const val INIT_FAILED = 3
    }
}
