/*
 * Supplies banner settings to BaseAdConfig, reading each value from
 * adsConfig.bannerConfig.mediator; createSettings calls these hooks and keeps the base defaults
 * for priority and default source.
 */
package app.adconfig

import adunit.AdUnit
import app.config2.AdsConfigDto
import app.config2.CustomFloorConfigDto
import com.lorrafen.ads.AdType
import optout.OptOutAdUnit
import optout.isOptedOut
import util.asBoolean

class BannerConfig : BaseAdConfig() {

    override fun isOptedOut(adUnit: AdUnit): Boolean {
        // Units that are not OptOutAdUnit, or have no bannerOptOut, are never treated as opted
        // out.
        return (adUnit as? OptOutAdUnit)?.bannerOptOut?.isOptedOut() ?: false
    }

    override fun isAvailable(adsConfig: AdsConfigDto?, adUnit: AdUnit): Boolean {
        // Both the config flag and the unit's own banner availability must hold.
        val isEnabled = asBoolean(true, adsConfig?.bannerConfig?.mediator?.enabled)
        return isEnabled && adUnit.isAvailable(AdType.BANNER)
    }

    override fun getGroup(adsConfig: AdsConfigDto?): CustomFloorConfigDto? {
        return adsConfig?.bannerConfig?.mediator?.customFloor
    }

    override fun getPriceFloor(adsConfig: AdsConfigDto?): Double? {
        return adsConfig?.bannerConfig?.mediator?.mediatorStepPercent
    }

    override fun getTimeoutMillis(adsConfig: AdsConfigDto?): Long? {
        return adsConfig?.bannerConfig?.mediator?.timeout
    }
}
