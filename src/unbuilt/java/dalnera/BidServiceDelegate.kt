/*
 * Exposes four components by reading each from the service registry's components holder on every
 * access, with no caching.
 */
package dalnera

import ep.Clock
import j7.Logger2
import kc.AdsConfig
import v6.ComponentProvider
import x3.Preferences
import x6.ServiceRegistry
import zd.AnalyticsSender

internal class BidServiceDelegate(
    private val config: AdsConfig,
    private val services: ServiceRegistry
) : ComponentProvider {

    /**
     * Each getter returns the same-named member of services.components, typed as that member's
     * type.
     */
    override val clock: Logger2
        get() = services.components.clock

    override val analytics: Preferences
        get() = services.components.analytics

    override val timeSource: Clock
        get() = services.components.timeSource

    override val poundConfig: AnalyticsSender
        get() = services.components.poundConfig

}
