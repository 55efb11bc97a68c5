/*
 * Implements ComponentProvider by forwarding each property to registry.provider through a custom
 * getter. Nothing is cached, so every read follows whichever provider the registry holds at that
 * moment.
 */
package app.services

import app.logging.Logger2
import app.provider.ComponentProvider
import app.components.AppComponents
import app.preferences.Preferences
import app.registry.ServiceRegistry
import app.clock.Clock
import app.config.ConfigStore

class ComponentAccess(
    private val appComponents: AppComponents,
    private val registry: ServiceRegistry
): ComponentProvider {
    override val settings: Logger2 get() = registry.provider.settings
    override val tracking: Preferences get() = registry.provider.tracking
    override val scheduler: Clock get() = registry.provider.scheduler
    override val metrics: ConfigStore get() = registry.provider.metrics
}
