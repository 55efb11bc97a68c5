/*
 * Mediator settings for multi-placement use. Unlike the banner variant, reuse comes from a
 * constructor flag, and multiPlacementConfig overrides the interface default with a supplied
 * value. The private reuse and timeout flags back isMediatorReuse and isTimeoutEnabled. equals,
 * hashCode and toString walk the same eight values in the same order, so a new field must be added
 * to all three or equal configs could hash differently.
 */
package app.config.mediation

import com.lorrafen.ads.MediatorAdNetwork
import multiplacement.MultiPlacementConfig

internal class MultiPlacementMediatorConfig(
    override val isEnabled: Boolean,
    override val mediatorAdNetwork: MediatorAdNetwork,
    private val mediatorReuse: Boolean,
    override val timeoutMillis: Long,
    private val timeoutEnabled: Boolean,
    override val customFloorsConfig: CustomFloorConfigImpl,
    override val stepPercent : Double,
    override val multiPlacementConfig: MultiPlacementConfig,
) : MediatorConfig {

    override val isTimeoutEnabled: Boolean get() = timeoutEnabled
    /**
     * The reuse flag is passed straight through; nothing in this class checks whether the network
     * supports reuse.
     */
    override val isMediatorReuse: Boolean get() = mediatorReuse

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiPlacementMediatorConfig) return false

        if (isEnabled != other.isEnabled) return false
        if (mediatorAdNetwork != other.mediatorAdNetwork) return false
        if (mediatorReuse != other.mediatorReuse) return false
        if (timeoutMillis != other.timeoutMillis) return false
        if (timeoutEnabled != other.timeoutEnabled) return false
        if (customFloorsConfig != other.customFloorsConfig) return false
        // compareTo keeps equality consistent with Double.hashCode: NaN matches NaN, while 0.0 and
        // -0.0 count as different.
        if (stepPercent.compareTo(other.stepPercent) != 0) return false
        if (multiPlacementConfig != other.multiPlacementConfig) return false
        return true
    }

    override fun hashCode(): Int {
        var result = isEnabled.hashCode()
        result = result * 31 + mediatorAdNetwork.hashCode()
        result = result * 31 + mediatorReuse.hashCode()
        result = result * 31 + timeoutMillis.hashCode()
        result = result * 31 + timeoutEnabled.hashCode()
        result = result * 31 + customFloorsConfig.hashCode()
        result = result * 31 + stepPercent.hashCode()
        // multiPlacementConfig is hashed as well as compared, so configs differing only in
        // placement setup are unequal.
        result = result * 31 + multiPlacementConfig.hashCode()

        return result
    }

    override fun toString(): String {
        return "MediatorConfigImpl(" +
                "isEnabled=$isEnabled, " +
                "mediatorAdNetwork=$mediatorAdNetwork, " +
                "mediatorReuse=$mediatorReuse, " +
                "timeoutMillis=$timeoutMillis, " +
                "timeoutEnabled=$timeoutEnabled, " +
                "customFloorsConfig=$customFloorsConfig, " +
                "stepPercent=$stepPercent, " +
                "multiPlacementConfig=$multiPlacementConfig)"
    }
}
