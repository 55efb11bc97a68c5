/*
 * Serves ComponentSource by forwarding each accessor to services.components. Callers therefore get
 * that component set's logger, preferences, clock and config store; settings is stored but not
 * read here.
 */
package app.ads.services

import applog.Logger
import clock.Clock
import components.ComponentSource
import configstore.ConfigStore
import interlevel.InterlevelSettings
import prefs.Preferences
import servicegraph.ServiceComponents

internal class AdServicesDelegate(
    val settings: InterlevelSettings,
    val services: ServiceComponents
) : ComponentSource {

    override fun logger(): Logger = services.components.logger()

    override fun preferences(): Preferences = services.components.preferences()

    override fun clock(): Clock = services.components.clock()

    override fun configStore(): ConfigStore = services.components.configStore()
}
