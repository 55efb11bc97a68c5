/*
 * Keeps an in-memory map of stored product metrics keyed by id, rebuilt in init from a JSON array
 * saved in one preference store. Two session flows then drive every loaded metric. Started and
 * stopped states from the first tracker make each metric start a session. Started and stopped
 * events from the relay tracker write all metrics into the second store in one edit. Lookups log
 * unknown ids, and reset acts on each metric in place.
 */
package metrics

import android.content.Context
import app.sharedprefs.PreferenceStoreImpl
import coroutine.AppScope
import log.LogSettings
import session.SessionState
import session.SessionTracker
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import store.metric.MetricFactory
import store.metric.MetricParser
import store.metric.StoredValue
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level

internal class MetricsRepository(
    context: Context,
    sessionTracker: SessionTracker,
    sessionRelayTracker: SessionTracker
) {

    /**
     * Shared application scope; both preference stores and both session collectors launched in
     * init run on it.
     */
    private val scope = AppScope.scope

    private val logSettings: LogSettings =
        ads.LOGGER

    /**
     * Holds the saved product JSON and is one of the two stores handed to the metric factory.
     */
    private val metricsPrefs = PreferenceStoreImpl(
        context.getSharedPreferences(
            "com.lorrafen.ads.METRICS", Context.MODE_PRIVATE
        ),
        scope
    )

    /**
     * Second store; relay session events write every metric into it, and the factory also receives
     * it.
     */
    private val metricsNsPrefs =
        PreferenceStoreImpl(
            context.getSharedPreferences(
                "com.lorrafen.ads.METRICS_NS", Context.MODE_PRIVATE
            ),
            scope
        )

    private val productParser = MetricParser

    /**
     * Lazy, as the stores above are made first.
     */
    internal val productMapper by lazy { MetricFactory(metricsPrefs, metricsNsPrefs) }

    /**
     * A preference handle only: the JSON is read once, in init, so later writes to it leave the
     * map unchanged until a new repository is built.
     */
    internal val productJsonPref = metricsPrefs.getStringOrNull("p_product_metrics_json")

    /**
     * Concurrent map, since collectors on the scope iterate its values while init or callers read
     * and fill it.
     */
    internal val productMetrics = ConcurrentHashMap<String, StoredValue<*>>()

    init {
        // Only STARTED and STOPPED pass this filter, so the MAY_STOP and MERGED branches below are
        // never logged from this flow.
        sessionTracker.getSessionStateFlow()
            .filter { id ->
                id == SessionState.STARTED || id == SessionState.STOPPED
            }
            .onEach { state ->
                if (logSettings.isEnabled) {
                    // The name is built only when logging is on and is used for the log line
                    // alone.
                    val stateName = when (state) {
                        SessionState.STARTED -> "Started"
                        SessionState.MAY_STOP -> "May_stop"
                        SessionState.MERGED -> "Merged"
                        SessionState.STOPPED -> "Stopped"
                        else -> "Not Implemented!"
                    }
                    logSettings.logger.log(Level.CONFIG, "Session state changed: $stateName")
                }

                // Each metric decides itself what a session change means.
                productMetrics.values.forEach { it.startSession() }
            }.launchIn(scope)

        // This collector gets session info objects rather than bare states, so the filter and the
        // log read their state field.
        sessionRelayTracker.sessionEvents().filter { sessionInfo ->
            sessionInfo.state == SessionState.STARTED || sessionInfo.state == SessionState.STOPPED
        }.onEach { state ->
            if (logSettings.isEnabled) {
                logSettings.logger.log(Level.CONFIG, "Session state changed (new): ${state.state}")
            }
            // The second argument is passed as false; every metric writes into one editor, so they
            // are persisted together in a single update.
            metricsNsPrefs.edit({ productMetrics.values.forEach { it.persist(this) } }, false)
        }.launchIn(scope)

        // load() returning null means nothing was saved, and the map stays empty.
        productJsonPref.load()?.let { json ->
            try {
                // Every element is parsed and built before the first put, so a bad element throws
                // before any metric is stored; the catch logs the raw JSON and does not rethrow.
                // With two valid entries sharing an id, the later one wins.
                JsonParser.parseString(json).asJsonArray
                    .map { productParser.parse(it) }
                    .map { productMapper.create(it) }
                    .forEach { productMetrics[it.id.value] = it }

                if (logSettings.isEnabled) {
                    logSettings.logger.log(
                        Level.CONFIG,
                        "Saved product metrics successfully loaded. Metrics: ${productMetrics.keys}"
                    )
                }
            } catch (e: Throwable) {
                if (logSettings.isEnabled) {
                    logSettings.logger.log(Level.SEVERE, "Invalid saved JSON with metrics: $json", e)
                }
            }
        }
    }

    /**
     * Returns null for an unknown id, logging it at INFO only when logging is enabled.
     */
    fun getProductMetric(id: String): StoredValue<*>? {
        val metric = productMetrics[id]
        if (metric == null) {
            if (logSettings.isEnabled) {
                logSettings.logger.log(Level.INFO, "Metric $id not found")
            }
        }
        return metric
    }

    /**
     * Resets each loaded metric in place; keys stay in the map, and nothing here persists the
     * reset.
     */
    fun resetProductMetrics() {
        productMetrics.values.forEach { it.reset() }
    }
}
