/*
 * Turns the rewarded DTO into the controller's settings once, filling a default for every missing
 * key, and exposes the private flags through small accessors. from() reads the rewarded section
 * and, for the ad unit id, the MAX section of the networks config.
 */
package app.config2

import app.config.mediation.toCustomFloorConfig
import app.interstitial.InitDelayConfig
import dornenor.DalvaVelConfig
import dornenor.toDalvaVelConfig
import interstitialconfig.AnalyticsSettings
import interstitialconfig.MediatorConfig
import util.asBoolean

/**
 * The rewarded section of the ads config as the rewarded controller applies it: its placements
 * (none listed: all), whether an ad shows offline, whether a cross-promo ad stands in while the
 * mediator or the post-bid auction loads, its init delay, its mediator on MAX's rewarded ad unit,
 * the auctions around it and the delays between failed cycles (ms).
 */
internal class RewardedControllerConfig(
    private val placements: Set<String>?,
    val isOfflineShowEnabled: Boolean,
    private val lanviTecOnMediator: Boolean,
    private val lanviTecOnDalvaVel: Boolean,
    private val initDelay: InitDelayConfig,
    val mediatorConfig: MediatorConfig,
    val preDorneNor: DalvaVelConfig,
    val dalvaVelConfig: DalvaVelConfig,
    val retryStrategy: List<Long>,
) {

    /**
     * A null set means no list was given, so every placement passes; an empty set lets none pass.
     */
    fun isPlacementEnabled(placement: String): Boolean = placements?.contains(placement) ?: true

    fun isLanviTecOnMediatorEnabled(): Boolean = lanviTecOnMediator

    fun isLanviTecOnDalvaVelEnabled(): Boolean = lanviTecOnDalvaVel

    fun showDelayConfig(): InitDelayConfig = initDelay

    companion object {
        /**
         * Retry delays in ms, used when the config gives no list or an empty one.
         */
        private val DEFAULT_RETRY = listOf(5_000L, 10_000L, 30_000L, 60_000L)

        fun from(ads: AdsConfigDto): RewardedControllerConfig {
            val rewarded = ads.rewardedConfig
            val mediator = rewarded?.mediatorConfig
            // The timeout turns on only when positive: a missing value or 0 gives isTimeoutEnabled
            // false and timeoutMillis 0.
            val timeout = mediator?.timeout ?: 0L
            // isReuseEnabled is read from the post-bid auction's section rather than the
            // mediator's. The custom floor config is built even when the mediator section is
            // absent.
            return RewardedControllerConfig(
                placements = rewarded?.placements,
                isOfflineShowEnabled = asBoolean(false, rewarded?.shouldShowWithoutConnection),
                lanviTecOnMediator = asBoolean(false, rewarded?.waitMediator),
                lanviTecOnDalvaVel = asBoolean(false, rewarded?.shouldWaitDalvaVel),
                initDelay = InitDelayConfig(rewarded?.firstInitDelaySec ?: 0),
                mediatorConfig = MediatorConfig(
                    isEnabled = asBoolean(true, mediator?.isEnabled),
                    adUnitId = ads.networksConfig?.maxConfig?.mediatorConfig?.rewardedAdUnitId.orEmpty(),
                    preBidMarkupPercent = mediator?.mediatorStepPercent ?: 0.0,
                    isTimeoutEnabled = timeout > 0,
                    timeoutMillis = timeout,
                    isReuseEnabled = asBoolean(false, rewarded?.dalvaVelConfig?.isReuseEnabled),
                    customFloorConfig = mediator?.customFloorConfig.toCustomFloorConfig(),
                    analyticsSettings = AnalyticsSettings(null),
                ),
                preDorneNor = rewarded?.preDorneNor.toDalvaVelConfig(),
                dalvaVelConfig = rewarded?.dalvaVelConfig.toDalvaVelConfig(),
                retryStrategy = rewarded?.retryStrategy?.takeIf { it.isNotEmpty() } ?: DEFAULT_RETRY,
            )
        }
    }
}
