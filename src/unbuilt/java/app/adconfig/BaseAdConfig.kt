/*
 * Builds a MultiPlacementMediatorConfig for one ad format from the shared AdsConfigDto and an
 * AdUnit. Subclasses supply the format-specific lookups through the abstract and open hooks.
 * createSettings calls the hooks and hands the custom-floor group to createCappingConfig, which
 * turns it into a CustomFloorConfigImpl. The class holds no state, so its calls need no order.
 */
package app.adconfig

import adunit.AdUnit
import app.config.mediation.CustomFloorConfig
import app.config.mediation.CustomFloorConfigImpl
import app.config.mediation.MultiPlacementMediatorConfig
import app.config2.AdsConfigDto
import app.config2.CustomFloorConfigDto
import mediator.MediatorSource
import util.asBoolean
import util.isGreaterThan
import util.orDefault
import util.toMillisOrDefault
import java.util.concurrent.TimeUnit

abstract class BaseAdConfig : AdConfigSource {

    abstract fun getGroup(adsConfig: AdsConfigDto?): CustomFloorConfigDto?

    abstract fun isOptedOut(adUnit: AdUnit): Boolean

    abstract fun isAvailable(adsConfig: AdsConfigDto?, adUnit: AdUnit): Boolean

    open fun getDefaultSource(adUnit: AdUnit): MediatorSource = MediatorSource.DEFAULT

    open fun getPriority(adsConfig: AdsConfigDto?): Int? = null

    abstract fun getPriceFloor(adsConfig: AdsConfigDto?): Double?

    abstract fun getTimeoutMillis(adsConfig: AdsConfigDto?): Long?

    fun createSettings(adsConfig: AdsConfigDto?, adUnit: AdUnit): MultiPlacementMediatorConfig {
        // timeoutEnabled is derived from this value, so a result of 0 switches the timeout off.
        val timeout = getTimeoutMillis(adsConfig).toMillisOrDefault(TimeUnit.MILLISECONDS, 0L, 0L)
        // isOnDestroyCallbackEnabled is the inverse of asBoolean applied to getPriority with a
        // true default.
        return MultiPlacementMediatorConfig(
            network = adUnit.network,
            isAvailable = isAvailable(adsConfig, adUnit),
            isOnDestroyCallbackEnabled = asBoolean(true, getPriority(adsConfig)).not(),
            timeoutMillis = timeout,
            timeoutEnabled = timeout > 0,
            customFloorConfig = createCappingConfig(getGroup(adsConfig), adUnit),
            mediatorStepPercent = getPriceFloor(adsConfig).orDefault(),
            defaultMediatorSource = getDefaultSource(adUnit)
        )
    }

    fun createCappingConfig(group: CustomFloorConfigDto?, adUnit: AdUnit): CustomFloorConfigImpl {
        val mediator = emptyList<Double>()
        val dilutionPeriods = listOf(0L)
        // An opted-out unit gets a disabled config with default modes, no floors and one zero
        // dilution period, and the group is ignored.
        if (isOptedOut(adUnit)) {
            return CustomFloorConfigImpl(false, DEFAULT_CYCLE_MODE, DEFAULT_POST_BID_MODE, mediator, listOf(0L))
        }
        val enabled = asBoolean(false, group?.enabled)

        // cycleMode takes precedence, and endCycle is read only when cycleMode is null; codes
        // other than 0, 1 and 2 fall back to DEFAULT_CYCLE_MODE.
        val mode = when (group?.cycleMode ?: group?.endCycle) {
            0 -> CustomFloorConfig.CycleMode.FullCycleRepeat
            1 -> CustomFloorConfig.CycleMode.EndCycle
            2 -> CustomFloorConfig.CycleMode.CustomFloorsOnly
            else -> null
        } ?: DEFAULT_CYCLE_MODE

        // Unknown or missing codes give DEFAULT_POST_BID_MODE.
        val dalvaVelMode = when (group?.dalvaVelMode) {
            0 -> CustomFloorConfig.DalvaVelMode.NoDalvaVel
            1 -> CustomFloorConfig.DalvaVelMode.Always
            2 -> CustomFloorConfig.DalvaVelMode.LastCustomFloorOnly
            else -> null
        } ?: DEFAULT_POST_BID_MODE

        // floors are used only when every price is at least 0.01
        val floors = group?.floorSetup
            ?.takeIf { it.all { price -> price >= 0.01 } }
            ?.sortedWith(naturalOrder())
            ?: mediator

        // Periods that fail isGreaterThan against 0 are removed. An absent or emptied list becomes
        // a single 0, and seconds become milliseconds, so [5] yields [5000].
        val dilutionPeriodSeconds = group?.delayTimeSec
            ?.filter { isGreaterThan(it, 0L) }
            ?.takeIf { it.isNotEmpty() }
            ?: dilutionPeriods

        // One price below 0.01 discards the whole floor list: [0.5, 0.005] gives no floors, so the
        // config is disabled even when the group is enabled. [0.5, 0.1] becomes [0.1, 0.5].
        return CustomFloorConfigImpl(
            isEnabled = enabled && floors.isNotEmpty(),
            cycleMode = mode,
            dalvaVelMode = dalvaVelMode,
            floors = floors,
            dilutionPeriods = dilutionPeriodSeconds.map(TimeUnit.SECONDS::toMillis)
        )
    }
}
