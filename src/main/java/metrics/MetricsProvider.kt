/*
 * Keeps one process-wide MetricsComponent. [init] builds it once under a lock and later calls
 * return the same one, while [component] throws until init has run.
 */
package metrics

import android.content.Context
import clock.Clock
import config4.ConfigManager
import metrics.triggers.ConfigUpdateTriggerManagerImpl
import mn.Lifecycle

/**
 * The product metrics and their config triggers, made for the process's config.
 */
internal object MetricsProvider {
    @Volatile
    private var instance: MetricsComponent? = null

    val component: MetricsComponent get() = requireNotNull(instance) { "Metrics are not initialized" }

    @Synchronized
    fun init(context: Context, config: ConfigManager): MetricsComponent = instance ?: MetricsComponent(context, config).also { instance = it }

    /**
     * Needs Lifecycle to be initialised first, because Lifecycle.getInstance() throws otherwise.
     * The one session tracker is passed for both session parameters.
     */
    class MetricsComponent(context: Context, config: ConfigManager) {
        private val sessionTracker = Lifecycle.getInstance().sessionTracker()
        val registry = MetricsRepository(context, sessionTracker, sessionTracker)
        val triggerManager = ConfigUpdateTriggerManagerImpl(context, config, sessionTracker, sessionTracker, registry, Clock())
    }
}
