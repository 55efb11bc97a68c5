/*
 * Runs the interstitial load cycles for all ad units. There is one cycle keyed by main on the
 * mediator's main unit, plus one per distinct placement unit, and all of them share the given
 * mutex. A placement maps to its own units' cycles, or to the main cycle when it has none. Shows,
 * caching and loads are answered over those cycles, while events, progress and cached impressions
 * are merged from all of them. The set of cycles is fixed at construction, and updateConfig only
 * passes new settings to the existing cycles.
 */
package app.interstitial

import adevent.AdEvent
import app.interstitial.cycle.InterstitialLoadCycle
import cycle.AdUnitInfo
import cycle.LoadCycleType
import cycle.StartResult
import interstitialconfig.InterstitialConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.sync.Mutex

/**
 * One load cycle on the mediator's main ad unit, which serves every placement; a cycle per ad unit
 * of [placementUnits] where the placements have their own, with the main unit for the rest.
 */
internal open class DefaultLoadCycleController(
    private val di: MainAdController4,
    config: InterstitialConfig,
    mutex: Mutex,
    private val placementUnits: Map<String, List<String>> = emptyMap(),
) : LoadCycleController4<AppBaseInterImpl, ControllerConfig, LoadState> {

    /**
     * distinct gives a unit shared by several placements a single cycle; for example, {a: [u1,
     * u2], b: [u2]} yields the cycles main, u1 and u2.
     */
    private val cycles: Map<String, PlacementLoadCycle> =
        (listOf(AdUnitInfo(MAIN_UNIT, LoadCycleType.Kind.MAIN)) +
            placementUnits.values.flatten().distinct().map { AdUnitInfo(it, LoadCycleType.Kind.PLACEMENT) })
            .associate { unit ->
                val mediatorAdUnit = if (unit.type == LoadCycleType.Kind.MAIN) config.mediatorConfig.adUnitId else unit.id
                unit.id to PlacementLoadCycle(InterstitialLoadCycle(di.loadCycleDi(config), mediatorAdUnit, unit, mutex))
            }

    /**
     * With the map above, placement b gets the u2 cycle and an unlisted placement c gets the main
     * cycle.
     */
    private fun cyclesOf(placement: String): List<PlacementLoadCycle> =
        (placementUnits[placement] ?: listOf(MAIN_UNIT)).mapNotNull(cycles::get)

    override fun getAds(): List<AppBaseInterImpl> = cycles.values.mapNotNull { it.cycle.getCachedAd()?.let(::CycleAd) }

    override fun canShow(placement: String): Boolean = cyclesOf(placement).any { it.cycle.isCached() }

    /**
     * The placement's cycle that holds an ad, else its first.
     */
    override fun getLoadCycle(placement: String): LoadCycle<AppBaseInterImpl, ControllerConfig, LoadState>? {
        val placementCycles = cyclesOf(placement)
        return placementCycles.firstOrNull { it.cycle.isCached() } ?: placementCycles.firstOrNull()
    }

    /**
     * combine emits once every cycle has emitted, then again on each change; units with no cached
     * ad (null) are left out of the map.
     */
    override fun getCachedAds(): Flow<Map<String, AdSourceInfo>> =
        combine(cycles.values.map { it.cycle.getCachedImpressions() }) { maps ->
            maps.flatMap { it.entries }.mapNotNull { (unit, ad) -> ad?.let { unit to it } }.toMap()
        }

    override fun getLoadCycleInfo(): Flow<LoadCycleInfo> =
        cycles.map { (unit, cycle) -> cycle.cycle.getProgress().map { LoadCycleInfo(unit, it) } }.merge()

    override fun getAdEvents(): Flow<AdEvent> = cycles.values.map { it.cycle.getAdEvents() }.merge()

    override suspend fun load(): LoadResult {
        // Every cycle is started, not only up to the first success, and the load counts as started
        // if any one of them started.
        val results = cycles.values.map { it.cycle.start() }
        return if (results.any { it is StartResult.Started }) {
            LoadResult.Started
        } else {
            // The main cycle is always built, so getValue cannot fail here, and its impression id
            // is reported for the failed load.
            LoadResult.Failed(cycles.getValue(MAIN_UNIT).getImpressionId())
        }
    }

    /**
     * In the background no retry waits: the return to the foreground starts the next load.
     */
    override fun onAppStateChanged() {
        if (!di.applicationTracker.isForeground()) cycles.values.forEach { it.cycle.cancelScheduledCache() }
    }

    override fun updateConfig(config: ControllerConfig) {
        val cycleConfig = config.getCurrentPlacementConfig().getLoadConfig().defaultConfig
        // Only the default config is passed on, so placement units in a new config neither add nor
        // remove cycles.
        cycles.values.forEach { it.cycle.updateConfig(cycleConfig) }
    }

    override suspend fun destroy() {
        cycles.values.forEach { it.cycle.destroy() }
    }

    companion object {
        const val MAIN_UNIT = "main"
    }
}

/**
 * The load cycles of the mediator's placement setup: each placement's own ad units, and the main
 * unit for the placements that have none.
 */
internal class MediatorLoadCycleController(
    di: MainAdController4,
    loadConfig: LoadConfig,
    mutex: Mutex,
) : DefaultLoadCycleController(di, loadConfig.defaultConfig, mutex, loadConfig.placementAdUnits)
