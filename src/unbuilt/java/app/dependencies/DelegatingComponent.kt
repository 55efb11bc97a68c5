/*
 * Adapts ServiceComponents to ComponentSource by forwarding each property to
 * serviceComponents.components.
 */
package app.dependencies

import components.ComponentSource
import configstore.ConfigStore
import loggers.Logger2
import preferences.Preferences
import services.ServiceComponents
import time.Clock
import types.ValueType

class DelegatedAdsComponent(
    private val valueType: ValueType,
    private val serviceComponents: ServiceComponents
) : ComponentSource {

    /**
     * These are getters, not stored values, so each read goes back to serviceComponents.components
     * and sees its current objects.
     */
    override val config: Logger2 get() =
        serviceComponents.components.config

    override val network: Preferences get() =
        serviceComponents.components.network

    override val tracker: Clock get() =
        serviceComponents.components.tracker

    override val prefs: ConfigStore get() =
        serviceComponents.components.prefs
}
