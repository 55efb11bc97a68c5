package interstitialconfig

import app.config.mediation.CustomFloorConfig
import dornenor.DalvaVelConfig
import dornenor.DorneNor

/**
 * The config of one interstitial load cycle: its mediator, the pre-bid and post-bid auctions around
 * it, the delays between failed cycles (ms), whether a show lets the mediator go on loading, and
 * how many threads the app may run while a cycle starts.
 */
data class InterstitialConfig(
    val mediatorConfig: MediatorConfig,
    val preDorneNor: DorneNor,
    val dalvaVelConfig: DalvaVelConfig,
    val cacheTimerConfig: List<Long>,
    val keepLoadingOnShow: Boolean,
    val maxThreadCount: Int?,
)

/**
 * The mediator of a format: whether it loads and on which ad unit, the share by which a pre-bid
 * price is raised into its floor, its timeout, whether a later cycle may reuse its ad, and its
 * custom floors.
 */
data class MediatorConfig(
    val isEnabled: Boolean,
    val adUnitId: String,
    val preBidMarkupPercent: Double,
    val isTimeoutEnabled: Boolean,
    val timeoutMillis: Long,
    val isReuseEnabled: Boolean,
    val customFloorConfig: CustomFloorConfig,
    val analyticsSettings: AnalyticsSettings,
)

/**
 * What the mediator's impression events carry: the placement group that they count under.
 */
data class AnalyticsSettings(val placement: String?)
