package melvelix

import h9.MediatorConfig
import l4.MultiPlacementConfig

/**
 * Mediator network settings for MelveLix.
 *
 * @property isEnabled If ad network is enabled or disabled.
 * @property adUnitId Actual ad unit ID.
 * @property multiPlacementConfig Configuration for multi-placement loading.
 */
data class MelveLixMediatorConfig(
    override val isEnabled: Boolean,
    override val adUnitId: String,
    override val multiPlacementConfig: MultiPlacementConfig
) : MediatorConfig
