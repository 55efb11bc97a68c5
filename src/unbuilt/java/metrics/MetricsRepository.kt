package metrics

import android.content.Context
import android.content.SharedPreferences.Editor
import app.context.sharedPrefs
import app.heartbeat.SessionHolder
import app.heartbeat.SessionState
import app.log.LogSettings
import app.logging.ExceptionLoggingScopes
import app.metricslog.MetricsLog
import app.revenue.BannerHistory
import app.revenue.BannerRevenueHistory
import app.revenue.BannerRevenueTotal
import app.revenue.InterstitialCounter
import app.revenue.InterstitialTotal
import app.revenue.RewardedCounter
import app.revenue.RewardedHistory
import app.revenue.RewardedHistoryCounter
import app.revenue.RewardedRevenueTotal
import app.revenue.RewardedTotal
import app.session.SessionTracker
import app.sharedprefs.PreferenceStoreImpl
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
    sessionRelayTracker: SessionHolder
) : MetricsSource {

    private val scope = ExceptionLoggingScopes.loggingScope

    private val logSettings: LogSettings =
        MetricsLog.settings

    private val metricsPrefs = PreferenceStoreImpl(
        context.sharedPrefs(
            "com.lorrafen.ads.METRICS"
        ),
        scope
    )

    private val metricsNsPrefs =
        PreferenceStoreImpl(
            context.sharedPrefs(
                "com.lorrafen.ads.METRICS_NS"
            ),
            scope
        )

    private val productParser = MetricParser()

    /**
     * Lazy because MetricFactory receives this repository, which is not fully built while the
     * properties above are initialised.
     */
    private val productMapper by lazy { MetricFactory(metricsSource = this) }

    private val productJsonPref = metricsPrefs.getStringOrNull("p_product_metrics_json")

    override val sessionMetrics = InterstitialCounter(
        metricsPrefs = metricsPrefs,
        metricsNsPrefs = metricsNsPrefs,
        id = MetricId.InterstitialCounter,
        scope = scope
    )

    override val adMetrics = RewardedCounter(
        metricsPrefs = metricsPrefs,
        metricsNsPrefs = metricsNsPrefs,
        id = MetricId.RewardedCounter,
        scope = scope
    )

    override val purchaseMetrics = RewardedHistoryCounter(
        metricsPrefs = metricsPrefs,
        metricsNsPrefs = metricsNsPrefs,
        id = MetricId.RewardedHistoryCounter,
        scope = scope
    )

    override val eventMetrics = InterstitialTotal(
        metricsPrefs = metricsPrefs,
        metricsNsPrefs = metricsNsPrefs,
        id = MetricId.InterstitialTotal,
        scope = scope
    )

    override val revenueMetrics = BannerRevenueTotal(
        metricsPrefs = metricsPrefs,
        metricsNsPrefs = metricsNsPrefs,
        id = MetricId.BannerRevenueTotal,
        scope = scope
    )

    override val errorMetrics = RewardedRevenueTotal(
        metricsPrefs = metricsPrefs,
        metricsNsPrefs = metricsNsPrefs,
        id = MetricId.RewardedRevenueTotal,
        scope = scope
    )

    override val userMetrics = RewardedTotal(
        metricsPrefs = metricsPrefs,
        metricsNsPrefs = metricsNsPrefs,
        id = MetricId.RewardedTotal,
        scope = scope
    )

    override val impressionMetrics = BannerRevenueHistory(
        metricsPrefs = metricsPrefs,
        metricsNsPrefs = metricsNsPrefs,
        id = MetricId.BannerRevenueHistory,
        scope = scope
    )

    override val loadMetrics = BannerHistory(
        metricsPrefs = metricsPrefs,
        metricsNsPrefs = metricsNsPrefs,
        id = MetricId.BannerHistory,
        scope = scope
    )

    override val timerMetrics = RewardedHistory(
        metricsPrefs = metricsPrefs,
        metricsNsPrefs = metricsNsPrefs,
        id = MetricId.RewardedHistory,
        scope = scope
    )

    /**
     * Fixed order used for session updates and for saving into the METRICS_NS store.
     */
    private val metrics: List<ProductMetric<*, *>> = listOf(
        sessionMetrics,
        adMetrics,
        purchaseMetrics,
        eventMetrics,
        revenueMetrics,
        errorMetrics,
        userMetrics,
        impressionMetrics,
        loadMetrics,
        timerMetrics
    )

    /**
     * Concurrent because init fills it while session flows on scope may already be iterating its
     * values.
     */
    private val productMetrics = ConcurrentHashMap<String, StoredValue<*>>()

    init {
        // Only codes 101 and 104 pass this filter, so the 102 and 103 branches below are never
        // logged from this flow.
        sessionTracker.stateFlow
            .filter { id ->
                id == 101 || id == 104
            }
            .onEach { state ->
                if (logSettings.isEnabled) {
                    val stateName = when (state) {
                        101 -> "Started"
                        102 -> "May_stop"
                        103 -> "Merged"
                        104 -> "Stopped"
                        else -> "Not Implemented!"
                    }
                    logSettings.logger.log(Level.CONFIG, "Session state changed: $stateName")
                }

                // Built-in metrics are notified before the product metrics; each metric decides
                // itself what a session change means.
                metrics.forEach { it.onSessionUpdate() }
                productMetrics.values.forEach { it.onSessionUpdate() }
            }.launchIn(scope)

        sessionRelayTracker.getScope().filter { sessionInfo ->
            sessionInfo.state == SessionState.STARTED || sessionInfo.state == SessionState.STOPPED
        }.onEach { state ->
            if (logSettings.isEnabled) {
                logSettings.logger.log(Level.CONFIG, "Session state changed (new): ${state.state}")
            }
            // The second argument is passed as false; every built-in metric writes into one
            // editor, so they are persisted together in a single update.
            metricsNsPrefs.update({ editor -> metrics.forEach { it.saveTo(editor) } }, false)
        }.launchIn(scope)

        // No stored JSON means no product metrics; the map stays empty and getProductMetric
        // returns null for every id.
        productJsonPref.load()?.let { json ->
            try {
                // Parsing and mapping finish for the whole array before any entry goes into the
                // map, so a bad element stores nothing. A later entry with the same id replaces an
                // earlier one.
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
     * Every change made in block goes into one editor and is applied asynchronously with apply, on
     * the METRICS store only.
     */
    override fun batchSet(block: Editor.() -> Unit) {
        val editor = metricsPrefs.storage.preferences.edit()
        block(editor)
        editor.apply()
    }

    /**
     * Returns null, with an INFO log, when the id was never loaded from the saved JSON.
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
     * Resets values in place; the set of loaded ids stays the same.
     */
    fun resetProductMetrics() {
        productMetrics.values.forEach { it.reset() }
    }
}
