/*
 * Turns the interstitial and MAX network sections of the ads DTO into the controller's config.
 * from builds one InterstitialConfig for the load cycles, wraps it with the per-placement ad units
 * in LoadConfig and PlacementConfig, and adds the show rules. Absent fields fall back to defaults,
 * so any DTO yields a config, even one lacking both sections. The controller later reads the load
 * setup back through getCurrentPlacementConfig.
 */
package app.interstitial

import app.config.mediation.toCustomFloorConfig
import app.config2.AdsConfigDto
import dornenor.toDalvaVelConfig
import interstitialconfig.AnalyticsSettings
import interstitialconfig.InterstitialConfig
import interstitialconfig.MediatorConfig
import util.asBoolean

/**
 * The ad units that the interstitial load cycles load: the mediator's main unit for every
 * placement or, with its placement setup ("plcs"), the units of each placement and the main unit
 * for the rest.
 */
internal data class LoadConfig(
    val defaultConfig: InterstitialConfig,
    val placementAdUnits: Map<String, List<String>>,
) {
    /**
     * True only when at least one placement has ad units; from drops placements whose unit list is
     * empty, so those never count.
     */
    val isMultiPlacement: Boolean
        get() = placementAdUnits.isNotEmpty()
}

/**
 * The load setup of the placements as the config gives it now.
 */
internal data class PlacementConfig(private val loadConfig: LoadConfig) {
    fun getLoadConfig(): LoadConfig = loadConfig
}

/**
 * The interstitial section of the ads config as the controller applies it.
 */
internal class ControllerConfig(
    private val placements: Set<String>?,
    private val delayMillis: Long,
    private val showOffline: Boolean,
    private val waitMediator: Boolean,
    private val waitDalvaVel: Boolean,
    private val initDelay: InitDelayConfig,
    private val placementConfig: PlacementConfig,
    val gameData: GameDataConfig,
    val isMlEnabled: Boolean,
) {

    /**
     * A placement is enabled when the config lists it, or lists none.
     */
    fun isPlacementEnabled(placement: String): Boolean = placements?.contains(placement) ?: true

    fun canShowOffline(): Boolean = showOffline

    /**
     * The least time between two interstitials, in milliseconds ("inter_delay", in seconds).
     */
    fun getDelay(): Long = delayMillis

    fun isWaitMediatorEnabled(): Boolean = waitMediator

    fun isWaitDalvavelEnabled(): Boolean = waitDalvaVel

    fun getInitDelayConfig(): InitDelayConfig = initDelay

    fun getCurrentPlacementConfig(): PlacementConfig = placementConfig

    companion object {
        /**
         * Retry delays in milliseconds for the cache timer, used when the config gives no retry
         * strategy or an empty one.
         */
        private val DEFAULT_RETRY = listOf(5_000L, 10_000L, 30_000L, 60_000L)

        fun from(ads: AdsConfigDto): ControllerConfig {
            val inter = ads.interstitialConfig
            val mediator = inter?.mediatorConfig
            val maxUnits = ads.networksConfig?.maxConfig?.mediatorConfig
            // An absent timeout becomes 0, which turns the mediator timeout off; a timeout of 3000
            // gives isTimeoutEnabled true and timeoutMillis 3000.
            val timeout = mediator?.timeout ?: 0L
            // The main ad unit is the placement setup's main inter unit when set, otherwise the
            // plain inter unit, otherwise empty.
            val cycleConfig = InterstitialConfig(
                mediatorConfig = MediatorConfig(
                    isEnabled = asBoolean(true, mediator?.isEnabled),
                    adUnitId = maxUnits?.multiPlacementConfig?.interAdUnitIdMain ?: maxUnits?.interAdUnitId.orEmpty(),
                    preBidMarkupPercent = mediator?.mediatorStepPercent ?: 0.0,
                    isTimeoutEnabled = timeout > 0,
                    timeoutMillis = timeout,
                    isReuseEnabled = asBoolean(false, inter?.dalvaVelConfig?.isReuseEnabled),
                    customFloorConfig = mediator?.customFloorConfig.toCustomFloorConfig(),
                    analyticsSettings = AnalyticsSettings(null),
                ),
                preDorneNor = inter?.preDorneNor.toDalvaVelConfig(),
                dalvaVelConfig = inter?.dalvaVelConfig.toDalvaVelConfig(),
                cacheTimerConfig = inter?.retryStrategy?.takeIf { it.isNotEmpty() } ?: DEFAULT_RETRY,
                keepLoadingOnShow = false,
                maxThreadCount = inter?.threadCountLimit,
            )
            // Placements with an empty unit list are dropped, so they fall back to the main unit;
            // for example, {a: [u1], b: []} keeps only a.
            val placementUnits = maxUnits?.multiPlacementConfig?.interPlacementAdUnits.orEmpty()
                .filterValues { it.isNotEmpty() }
            val loadConfig = LoadConfig(
                defaultConfig = cycleConfig,
                placementAdUnits = placementUnits,
            )
            // The delay arrives in seconds and is stored in milliseconds, so 30 becomes 30000 and
            // an absent value becomes 0. An absent level attempt also becomes 0, which turns the
            // first-interstitial gate off.
            return ControllerConfig(
                placements = inter?.placements,
                delayMillis = (inter?.interDelaySeconds ?: 0L) * 1000,
                showOffline = asBoolean(false, inter?.shouldShowWithoutConnection),
                waitMediator = asBoolean(false, inter?.waitMediator),
                waitDalvaVel = asBoolean(false, inter?.shouldWaitDalvaVel),
                initDelay = InitDelayConfig(inter?.firstInitDelaySec ?: 0),
                placementConfig = PlacementConfig(loadConfig),
                gameData = GameDataConfig(
                    inter?.gameDataConfig?.levelAttempt ?: 0,
                    inter?.gameDataConfig?.firstPlacements.orEmpty(),
                ),
                isMlEnabled = asBoolean(false, inter?.interMlEnabled),
            )
        }
    }
}
