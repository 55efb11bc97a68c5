/*
 * Switches remotely configured triggers on and off and feeds product metric changes into trigger
 * checks. Construction reads persisted flags, may enable start-session mode, creates a trigger per
 * product metric, registers itself as the metrics source, then observes the triggers config. Each
 * config replaces currentState; the first enabled one after a stop stores the session id, runs the
 * lifetime reset edit and watches every trigger. A disabled config cancels the watchers in scope,
 * resets product metrics and clears preferences. Watched trigger changes go to
 * CheckTriggersCoroutine, and metrics serializes trigger state while enabled.
 */
package metrics.triggers

import android.content.Context
import ads.LOGGER as MetricsLog
import coroutine.AppScope as ExceptionLoggingScopes
import app.network2.MetricsReporter
import app.sharedprefs.PreferenceStoreImpl
import clock.Clock
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import config4.ConfigManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import metrics.MetricsRepository
import session.SessionState
import session.SessionTracker
import store.metric.StoredValue
import triggers.TriggersConfig
import triggers.TriggersConfigParser

internal class ConfigUpdateTriggerManagerImpl(
    context: Context,
    private val configApi: ConfigManager,
    private val sessionTracker: SessionTracker,
    private val sessionManager: SessionTracker,
    internal val metricRegistry: MetricsRepository,
    private val clock: Clock
) : MetricsReporter {

    /**
     * SupervisorJob keeps one failing watcher from cancelling the others, and cancelChildren on
     * disable stops only coroutines launched here, not flows launched in
     * ExceptionLoggingScopes.scope.
     */
    internal val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default + ConfigUpdateExceptionHandler(CoroutineExceptionHandler.Key))

    /**
     * compareAndSet ensures that only the first enabled config after a stop starts watchers, and
     * only the first disabled config after a start cancels them.
     */
    internal val started = AtomicBoolean(false)

    private val preferences = PreferenceStoreImpl(
        context.getSharedPreferences(
            "com.lorrafen.ads.CONFIG_TRIGGERS_LT",
            Context.MODE_PRIVATE
        ), ExceptionLoggingScopes.scope
    )

    /**
     * Persisted enabled flag from the last handled config; the disable path reads it before it is
     * overwritten, to detect a true-to-false change.
     */
    private val triggersEnabled = preferences.getBoolean(
        "triggers_enabled",
        false
    )

    /**
     * Written only when absent, on the first start, so it survives restarts and later serves as
     * the reference id for ending start-session mode.
     */
    private val sessionIdStore = preferences.getInt(0, "start_session_ns_id")
    /**
     * At most one trigger per product metric name, because watchNewMetrics skips keys already
     * present; a concurrent map since several flows read it.
     */
    private val triggers = ConcurrentHashMap<MetricType, TriggerMetric<*>>()
    internal var job: Job? = null

    /**
     * Until the first config arrives, the state pairs the persisted enabled flag with the triggers
     * parsed from a null input.
     */
    internal var currentState: TriggersConfig = TriggersConfig(
        triggersEnabled.get(),
        TriggersConfigParser().convert(null).triggers
    )


    init {
        if (sessionIdStore.get() == sessionManager.session.id) {
            // if current session created after triggers update - use start session mode
            MetricsLog.log(Level.CONFIG) { "[ConfigTrigger] enable StartSessionMode for SessionRelay" }
            // Enables every existing trigger before the relay watcher is launched; that watcher
            // disables them again once a different session starts.
            getTriggers().values.forEach { it.setEnabled(true) }
            enableStartSessionRelayMode()
        }

        // Runs before config observation, so the start path finds product triggers already in the
        // map.
        watchNewMetrics()

        // Hands this reporter to the config manager before the config flow is observed.
        configApi.setMetricsSource(this)
        // Null configs are dropped, so currentState and the enabled flag change only for parsed
        // configs.
        configApi.observeConfig(TriggersConfigParser(), false)
            .filterNotNull()
            .onEach { config ->
                currentState = config
                if (config.isEnabled) {
                    if (started.compareAndSet(false, true)) {
                        MetricsLog.log(Level.CONFIG) { "[ConfigTrigger] Start" }
                        // The stored id stays as it was on later starts, so the start session
                        // remains the first one recorded.
                        if (!sessionIdStore.exists()) {
                            sessionIdStore.set(sessionManager.session.id)
                        }
                        // Mutable box handed to ResetLifetimeAction inside the preferences edit;
                        // the branch below reads it only after edit returns.
                        val launchInModeAfterRestart = Ref.BooleanRef()
                        preferences.edit(ResetLifetimeAction(this, launchInModeAfterRestart), false)
                        if (launchInModeAfterRestart.element) {
                            // if any reset, need enable StartSessionMode for current Session
                            MetricsLog.log(Level.CONFIG) {
                                "[ConfigTrigger] Some triggers lifetime values were reset. Enable StartSessionMode"
                            }
                            // StartSessionMode is turned off again when the session tracker emits
                            sessionTracker.sessionEvents().map { it.id }
                                .buffer(1)
                                .onEach {
                                    // buffer(1) lets one session id wait while the previous one is
                                    // logged and every trigger is reset; this runs in the app
                                    // scope, so disabling does not stop it.
                                    MetricsLog.log(Level.CONFIG) {
                                        "[ConfigTrigger] Disable StartSessionMode for Session"
                                    }
                                    getTriggers().values.forEach { it.reset() }
                                }
                                .launchIn(ExceptionLoggingScopes.scope)
                            enableStartSessionRelayMode()
                        }

                        // These watchers run in scope, so they are the coroutines the disable
                        // branch cancels.
                        getTriggers().values.forEach { trigger ->
                            trigger.watch()
                        }
                    }
                } else {
                    MetricsLog.log(Level.INFO) { "[ConfigTrigger] Triggers disabled" }
                    // Cancellation only happens on a true-to-false change of started, while the
                    // metric reset and preferences clear below run for every disabled config.
                    if (started.compareAndSet(true, false)) {
                        MetricsLog.log(Level.CONFIG) { "[ConfigTrigger] Stop" }
                        // cancel all jobs in scope
                        try {
                            // Cancelling the context's children keeps the SupervisorJob active, so
                            // every observer launched in this scope stops together and can start
                            // again.
                            scope.coroutineContext.cancelChildren()
                        } catch (e: Throwable) {
                        }
                    }
                    // Read before clear and before the final set, so it still holds the previous
                    // config's value: persisted true followed by a disabled config gives true
                    // here.
                    val prevTriggersEnabled = triggersEnabled.get()
                    metricRegistry.resetProductMetrics()
                    preferences.clear()

                    if (prevTriggersEnabled) { // triggersEnabledState changed from true to false
                        // Only on that true-to-false change is a config event reported and a
                        // non-forced update launched.
                        configApi.reportConfigEvent()
                        @Suppress("MoveLaunchIntoScope")
                        ExceptionLoggingScopes.scope.launch {
                            // Launched in the app scope rather than scope, so it survives the
                            // cancellation above; any failure is discarded.
                            updateConfigIgnoreError(force = false)
                        }
                    }
                }
                // Stored for the next launch and for the next disabled config's comparison.
                triggersEnabled.set(config.isEnabled)
            }
            .launchIn(ExceptionLoggingScopes.scope)
    }

    internal fun watchNewMetrics() {
        // Iterates a copied list of the registry's values, so changes to the registry during the
        // loop do not affect iteration.
        for (metric in metricRegistry.productMetrics.values.toList()) {
            val key = MetricType.ProductTriggerId(metric.id.name)
            if (getTriggers()[key] == null) {
                @Suppress("UNCHECKED_CAST")
                val trigger: TriggerMetric<*> = when (metric.id.valueType.ordinal) {
                    0 -> IntEqualsTrigger(metric as StoredValue<Int>, key)
                    1 -> DoubleEqualsTrigger(metric as StoredValue<Double>, key)
                    2 -> StringEqualsTrigger(metric as StoredValue<String>, key)
                    else -> throw NoWhenBranchMatchedException()
                }
                getTriggers()[key] = trigger
                // Watching starts at once, whether or not started is set.
                trigger.watch()
                MetricsLog.log(Level.FINE) { "[ConfigTrigger] [Product] Watch new metric: ${metric.id.name}" }
            }
        }
    }

    // Watches started sessions: once a session id differs from the stored one,
    // StartSessionMode for SessionRelay is disabled.
    private fun enableStartSessionRelayMode() {
        // Only STARTED events with an id other than the stored one pass: with stored id 7, a
        // started session 8 disables all triggers, while further events for 7 do nothing.
        sessionManager.sessionEvents()
            .filter { it.state == SessionState.STARTED && it.id != sessionIdStore.get() }
            .onEach {
                MetricsLog.log(Level.FINE) { "[ConfigTrigger] New sessionRelay. Disable StartSessionMode for SessionRelay" }
                getTriggers().values.forEach { it.setEnabled(false) }
            }
            .launchIn(ExceptionLoggingScopes.scope)

    }

    /**
     * Checks each change of [this] trigger's metric against the config's triggers.
     */
    private fun <T> TriggerMetric<T>.watch() {
        // A CheckTriggersCoroutine is built for each emitted change; the watcher lives in scope,
        // so disabling stops it.
        changes().onEach { CheckTriggersCoroutine(it, this@ConfigUpdateTriggerManagerImpl, this) }.launchIn(scope)
    }

    /**
     * Null while the current config is disabled; otherwise each trigger adds its fields to one
     * shared JsonObject.
     */
    override val metrics: JsonObject?
        get() = if (currentState.isEnabled) JsonObject().also { params ->
            getTriggers().values.forEach { it.addToJson(params) }
            MetricsLog.log(Level.FINE) { "getMetrics: $params" }
        } else null

    /**
     * A null response or a missing key yields null, and a failed cast or array conversion is
     * caught by runCatching and also becomes null.
     */
    override fun sendMetrics(response: Map<String, Any?>?): Any? = response?.runCatching {
        (get("triggered") as JsonElement?)
            ?.asJsonArray
    }?.getOrNull()

    /**
     * Returns the live map, not a copy, so callers see and can change the same triggers.
     */
    fun getTriggers() = triggers

    /**
     * Requests a config update.
     * Wrapped to [runCatching]
     */
    suspend fun updateConfigIgnoreError(
        map: Map<String, JsonElement>? = null,
        force: Boolean
    ) {
        MetricsLog.log(Level.FINE) { "[ConfigTrigger] [CALL] updateConfigIgnoreError($force)" }
        // The result is discarded, so callers never see a failure from updateConfig.
        kotlin.runCatching {
            configApi.updateConfig(force, params = map)
        }
    }
}
