/*
 * Supplies rewarded settings to BaseAdConfig from adsConfig.rewardedConfig.mediator. It overrides
 * the priority hook but keeps MediatorSource.DEFAULT as the default source.
 */
package app.adconfig

import adunit.AdUnit
import app.config2.AdsConfigDto
import app.config2.CustomFloorConfigDto
import com.lorrafen.ads.AdType
import optout.OptOutAdUnit
import optout.isOptedOut
import util.asBoolean

class RewardedConfig : BaseAdConfig() {

    override fun isOptedOut(adUnit: AdUnit): Boolean {
        // Opt-out applies only when the unit is an OptOutAdUnit with rewardedOptOut set.
        return (adUnit as? OptOutAdUnit)?.rewardedOptOut?.isOptedOut() ?: false
    }

    override fun isAvailable(adsConfig: AdsConfigDto?, adUnit: AdUnit): Boolean {
        val isEnabled = asBoolean(true, adsConfig?.rewardedConfig?.mediator?.enabled)
        // Requires both the config flag and the unit's rewarded availability.
        return isEnabled && adUnit.isAvailable(AdType.REWARDED)
    }

    override fun getGroup(adsConfig: AdsConfigDto?): CustomFloorConfigDto? {
        return adsConfig?.rewardedConfig?.mediator?.customFloor
    }

    override fun getPriceFloor(adsConfig: AdsConfigDto?): Double? {
        return adsConfig?.rewardedConfig?.mediator?.mediatorStepPercent
    }

    override fun getTimeoutMillis(adsConfig: AdsConfigDto?): Long? {
        return adsConfig?.rewardedConfig?.mediator?.timeout
    }

    override fun getPriority(adsConfig: AdsConfigDto?): Int? {
        // createSettings inverts this adDestroy value into isOnDestroyCallbackEnabled.
        return adsConfig?.rewardedConfig?.mediator?.adDestroy
    }
}
