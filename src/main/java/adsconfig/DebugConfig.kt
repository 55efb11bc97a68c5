/*
 * Groups the ads config pieces the load cycles read. AdsSettings.from builds them from an
 * AdsConfigDto, and AdsConfigProvider hands out the state held now, whose volatile field may be
 * swapped for a new one.
 */
package adsconfig

import app.config2.AdsConfigDto
import util.asBoolean

/**
 * The ads config's testing mode ("testing"), in which a main ad unit's loads name the networks
 * under test.
 */
class DebugConfig(
    val isEnabled: Boolean,
    val mode: DebugMode = DebugMode.NETWORK,
    val network: String = "",
    val networks: List<String> = emptyList(),
)

/**
 * Whether the test names one network or several.
 */
enum class DebugMode { NETWORK, NETWORKS }

/**
 * Checks only isEnabled; mode and the network names are not looked at.
 */
fun isDebugActive(config: DebugConfig): Boolean = config.isEnabled

/**
 * The mediation of the ads config: its main ad unit, and whether loads name their ad unit.
 */
class MediationSettings(val adUnitId: String, val options: MediationOptions)

class MediationOptions(val passAdUnit: Boolean)

/**
 * The ads config's parts that the load cycles read.
 */
class AdsSettings(val debugConfig: DebugConfig, val mediation: MediationSettings) {
    companion object {
        /**
         * passAdUnit is always false here, and the debug mode, network and networks keep their
         * defaults.
         */
        fun from(ads: AdsConfigDto, adUnitId: String): AdsSettings = AdsSettings(
            DebugConfig(asBoolean(false, ads.testingConfig?.isEnabled)),
            MediationSettings(adUnitId, MediationOptions(passAdUnit = false)),
        )
    }
}

class AdsState(val adsConfig: AdsSettings)

/**
 * The ads config as it is now.
 */
class AdsConfigProvider(@Volatile var state: AdsState) {
    /**
     * Returns the state at the moment of the call, so two calls may see different states after a
     * swap.
     */
    fun current(): AdsState = state
}
