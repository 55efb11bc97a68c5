/*
 * Supplies interstitial settings to BaseAdConfig from adsConfig.interstitialConfig.mediatorConfig.
 * Unlike the banner format, it also overrides the default-source and priority hooks that
 * createSettings uses.
 */
package app.adconfig

import adunit.AdUnit
import app.config2.AdsConfigDto
import app.config2.CustomFloorConfigDto
import com.lorrafen.ads.AdType
import mediator.MediatorSource
import optout.OptOutAdUnit
import optout.isOptedOut
import util.asBoolean

class InterstitialConfig : BaseAdConfig() {

    override fun isOptedOut(adUnit: AdUnit): Boolean {
        // Only OptOutAdUnit instances with an interstitialOptOut can be opted out; any other unit
        // returns false.
        return (adUnit as? OptOutAdUnit)?.interstitialOptOut?.isOptedOut() ?: false
    }

    override fun isAvailable(adsConfig: AdsConfigDto?, adUnit: AdUnit): Boolean {
        val isEnabled = asBoolean(true, adsConfig?.interstitialConfig?.mediatorConfig?.enabled)
        return isEnabled && adUnit.isAvailable(AdType.INTERSTITIAL)
    }

    override fun getGroup(adsConfig: AdsConfigDto?): CustomFloorConfigDto? {
        return adsConfig?.interstitialConfig?.mediatorConfig?.customFloorConfig
    }

    override fun getPriceFloor(adsConfig: AdsConfigDto?): Double? {
        return adsConfig?.interstitialConfig?.mediatorConfig?.mediatorStepPercent
    }

    override fun getTimeoutMillis(adsConfig: AdsConfigDto?): Long? {
        return adsConfig?.interstitialConfig?.mediatorConfig?.timeout
    }

    override fun getDefaultSource(adUnit: AdUnit): MediatorSource {
        // Taken from the unit's mediator settings instead of MediatorSource.DEFAULT.
        return adUnit.mediatorSettings.defaultSource
    }

    override fun getPriority(adsConfig: AdsConfigDto?): Int? {
        // createSettings inverts asBoolean of adDestroy into isOnDestroyCallbackEnabled.
        return adsConfig?.interstitialConfig?.mediatorConfig?.adDestroy
    }
}
