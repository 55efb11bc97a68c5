/*
 * Banner mediator settings, implementing MediatorConfig by hand rather than as a data class. The
 * private timeout flag is exposed through isTimeoutEnabled, while reuse is fixed to false and
 * multiPlacementConfig keeps the interface default MO_DISABLED. equals, hashCode and toString all
 * cover every constructor value, including isAdaptive, which nothing else here reads, so two
 * configs differing only in adaptivity are still unequal. Keep the three methods in step when
 * adding a field.
 */
package app.config.mediation

import com.lorrafen.ads.MediatorAdNetwork

internal class BannerMediatorConfig(
    override val isEnabled: Boolean,
    override val mediatorAdNetwork: MediatorAdNetwork,
    override val timeoutMillis: Long,
    private val timeoutEnabled: Boolean,
    private val isAdaptive: Boolean,
    override val customFloorsConfig: CustomFloorConfigImpl,
    override val stepPercent : Double,
) : MediatorConfig {

    override val isTimeoutEnabled: Boolean get() = timeoutEnabled
    /**
     * Banners never report reuse, whatever the source settings hold.
     */
    override val isMediatorReuse: Boolean get() = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerMediatorConfig) return false

        if (isEnabled != other.isEnabled) return false
        if (mediatorAdNetwork != other.mediatorAdNetwork) return false
        if (timeoutMillis != other.timeoutMillis) return false
        if (timeoutEnabled != other.timeoutEnabled) return false
        if (isAdaptive != other.isAdaptive) return false
        if (customFloorsConfig != other.customFloorsConfig) return false
        // compareTo, not ==, so NaN equals NaN and 0.0 differs from -0.0, which keeps equals
        // consistent with Double.hashCode below.
        if (stepPercent.compareTo(other.stepPercent) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        var result = isEnabled.hashCode()
        result = result * 31 + mediatorAdNetwork.hashCode()
        result = result * 31 + timeoutMillis.hashCode()
        result = result * 31 + timeoutEnabled.hashCode()
        result = result * 31 + isAdaptive.hashCode()
        result = result * 31 + customFloorsConfig.hashCode()
        result = result * 31 + stepPercent.hashCode()

        return result
    }

    override fun toString(): String {
        return "BannerMediatorConfigImpl(isEnabled=$isEnabled, mediatorAdNetwork=$mediatorAdNetwork, timeoutMillis=$timeoutMillis, timeoutEnabled=$timeoutEnabled, isAdaptive=$isAdaptive, customFloorsConfig=$customFloorsConfig, stepPercent=$stepPercent)"
    }
}
