package dependencies

import analytics.ConfigStore
import clock.Clock
import eventparams.Preferences

/**
 * What the interstitial trackers send through: the analytics, the clock and the common parameters.
 */
internal class InterstitialDependencies(
    val configStore: ConfigStore,
    val clock: Clock,
    val preferences: Preferences,
)
