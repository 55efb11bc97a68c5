package config.web

import app.analytics.adjust.AdjustAttributionCache

/**
 * Holds the [AdjustAttributionCache] whose values are added to config requests.
 */
internal class ConfigRepositoryHolder(
    val repository: AdjustAttributionCache
)
