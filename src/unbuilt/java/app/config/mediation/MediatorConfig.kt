/*
 * Contract for one mediator's settings; implementers must supply every value except
 * multiPlacementConfig, which defaults to MultiPlacementConfig.MO_DISABLED unless overridden.
 */
package app.config.mediation

import com.lorrafen.ads.MediatorAdNetwork
import multiplacement.MultiPlacementConfig

interface MediatorConfig{

    val multiPlacementConfig : MultiPlacementConfig
        get() = MultiPlacementConfig.MO_DISABLED

    val mediatorAdNetwork: MediatorAdNetwork

    val isMediatorReuse: Boolean

    val isTimeoutEnabled: Boolean

    val timeoutMillis: Long

    val customFloorsConfig : CustomFloorConfig

    val stepPercent : Double

    val isEnabled: Boolean
}
