/*
 * Exposes a ComponentSource whose scheduler, preferences, clock and registry are each read from
 * components.source on every access instead of being stored. adapterConfig is only held.
 */
package app.delegate

import adconfig.AdapterConfig
import logging.Logger2
import prefs.Preferences
import services.ServiceComponents
import sources.ComponentSource
import time.Clock
import tracking.ConfigStore

class DelegatingComponents(
    val adapterConfig: AdapterConfig,
    val components: ServiceComponents,
) : ComponentSource {
    override val scheduler: Logger2 get() = components.source.scheduler
    override val preferences: Preferences get() = components.source.preferences
    override val clock: Clock get() = components.source.clock
    override val registry: ConfigStore get() = components.source.registry
}
