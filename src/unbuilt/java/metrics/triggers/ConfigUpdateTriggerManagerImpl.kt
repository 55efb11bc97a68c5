package metrics.triggers

import android.content.Context
import app.heartbeat.SessionHolder
import app.heartbeat.SessionState
import app.logging.ExceptionLoggingScopes
import app.network2.MetricsReporter
import app.sharedprefs.PreferenceStoreImpl
import clock.Clock
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import config4.ConfigManager
import day.DayTracker
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import log.Logger
import metrics.MetricId
import metrics.MetricsRepository
import session.SessionTracker
import triggers.TriggersConfig
import triggers.TriggersConfigParser

internal class ConfigUpdateTriggerManagerImpl(
    context: Context,
    private val configApi: ConfigManager,
    private val sessionTracker: SessionTracker,
    private val sessionManager: SessionHolder,
    private val dayTracker: DayTracker,
    private val metricRegistry: MetricsRepository,
    private val clock: Clock
) : MetricsReporter {

    /**
     * SupervisorJob keeps one failing trigger observer from cancelling the others; uncaught
     * failures only reach the logging handler.
     */
    private val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default + ConfigUpdateExceptionHandler(CoroutineExceptionHandler.Key))

    private val started = AtomicBoolean(false)

    private val preferences = PreferenceStoreImpl(
        context.getSharedPreferences(
            "com.lorrafen.ads.CONFIG_TRIGGERS_LT",
            Context.MODE_PRIVATE
        ), ExceptionLoggingScopes.loggingScope
    )

    private val triggersEnabled = preferences.getBoolean(
        "triggers_enabled",
        false
    )

    private val sessionIdStore = preferences.getInt(0, "start_session_ns_id")
    private val triggers by lazy {
        ConcurrentHashMap<MetricType, TriggerMetric<*>>()
    }
    private var job: Job? = null

    private var currentState: TriggersConfig = TriggersConfig(
        triggersEnabled.load(),
        TriggersConfigParser().parse(null).triggers
    )


    init {
        // Triggers are enabled in StartSessionMode only when the current session is the one stored
        // at the moment triggers were first started.
        if (sessionIdStore.load() == sessionManager.getSession().id) {
            // if current session created after triggers update - use start session mode
            (Logger).invoke(Level.CONFIG) { "[ConfigTrigger] enable StartSessionMode for SessionRelay" }
            getTriggers().values.forEach { it.setEnabled(true) }
            enableStartSessionRelayMode()
        }

        // Existing product metrics get their triggers before the config flow starts, so a start
        // below can subscribe to every known trigger.
        watchNewMetrics()

        configApi.addListener(this)
        configApi.observe(TriggersConfigParser(), false)
            .onEach { config ->
                currentState = config
                if (config.isEnabled) {
                    // compareAndSet makes repeated enabled configs start observers once; a later
                    // disabled config flips it back so a new enable can start again.
                    if (started.compareAndSet(false, true)) {
                        (Logger).invoke(Level.CONFIG) { "[ConfigTrigger] Start" }
                        // The stored session id is written only on the first start, so later
                        // restarts keep comparing against the session that was current when
                        // triggers were first enabled.
                        if (!sessionIdStore.exists()) {
                            sessionIdStore.set(sessionManager.getSession().id)
                        }
                        val launchInModeAfterRestart = Ref.BooleanRef()
                        // All trigger resets run inside one preferences edit; the flag records
                        // whether any trigger reported a reset so StartSessionMode can be enabled
                        // for the current session.
                        preferences.edit({
                            getTriggers().values.forEach { trigger ->
                                if (trigger.resetIfNeed(preferences, clock)) {
                                    launchInModeAfterRestart.element = true
                                }
                            }
                        }, false)
                        if (launchInModeAfterRestart.element) {
                            // if any reset, need enable StartSessionMode for current Session
                            (Logger).invoke(Level.CONFIG) {
                                "[ConfigTrigger] Some triggers lifetime values were reset. Enable StartSessionMode"
                            }
                            // StartSessionMode is turned off again when the session tracker emits
                            sessionTracker.observeSessionId()
                                .buffer(1)
                                .onEach {
                                    (Logger).invoke(Level.CONFIG) {
                                        "[ConfigTrigger] Disable StartSessionMode for Session"
                                    }
                                    getTriggers().values.forEach { it.reset() }
                                }
                                .launchIn(ExceptionLoggingScopes.loggingScope)
                            enableStartSessionRelayMode()
                        }

                        getTriggers().values.forEach { trigger ->
                            trigger.observeValue()
                                .onEach { CheckTriggersCoroutine(this, trigger).invoke() }
                                .launchIn(scope)
                        }
                    }
                } else {
                    (Logger).invoke(Level.INFO) { "[ConfigTrigger] Triggers disabled" }
                    if (started.compareAndSet(true, false)) {
                        (Logger).invoke(Level.CONFIG) { "[ConfigTrigger] Stop" }
                        // cancel scope and all jobs
                        try {
                            // Cancelling the context cancels the SupervisorJob, so every observer
                            // launched in this scope stops together.
                            scope.coroutineContext.cancel()
                        } catch (e: Throwable) {
                        }
                    }
                    // The previous flag is read before it is overwritten below, so only a true to
                    // false change resets the config and requests a reload.
                    val prevTriggersEnabled = triggersEnabled.get()
                    metricRegistry.resetProducts()
                    // Clearing preferences also drops the stored session id, so the next start
                    // stores the session current at that time.
                    preferences.clear()

                    if (prevTriggersEnabled) { // triggersEnabledState changed from true to false
                        configApi.reset()
                        @Suppress("MoveLaunchIntoScope")
                        ExceptionLoggingScopes.loggingScope.launch {
                            updateConfigIgnoreError2(force = false)
                        }
                    }
                }
                // Persisted after handling so the next disabled config can tell whether triggers
                // had been on.
                triggersEnabled.set(config.isEnabled)
            }
            .launchIn(ExceptionLoggingScopes.loggingScope)
    }

    private fun watchNewMetrics() {
        for (metric in metricRegistry.productMetrics.values.toList()) {
            val key = MetricType.ProductTriggerId(metric.id.name)
            // Metrics that already have a trigger are skipped, so calling this again does not add
            // a second observer.
            if (getTriggers()[key] == null) {
                // The branch follows the ordinal of the metric value type: 0 int, 1 double, 2
                // string; any other ordinal throws.
                val trigger: TriggerMetric<*> = when ((metric.id as MetricId.ProductMetric).valueType.ordinal) {
                    0 -> IntEqualsTrigger(metric, key)
                    1 -> DoubleEqualsTrigger(metric, key)
                    2 -> StringEqualsTrigger(metric, key)
                    else -> throw NoWhenBranchMatchedException()
                }
                getTriggers()[key] = trigger
                trigger.observeValue().onEach { CheckTriggersCoroutine(this, trigger).invoke() }
                    .launchIn(scope)
                (Logger).invoke(Level.FINE) { "[ConfigTrigger] [Product] Watch new metric: ${metric.id.name}" }
            }
        }
    }

    // Watches started sessions: once a session id differs from the stored one,
    // StartSessionMode for SessionRelay is disabled.
    private fun enableStartSessionRelayMode() {
        sessionManager.getScope()
            .filter { it.state == SessionState.STARTED && it.id != sessionIdStore.get() }
            .onEach {
                (Logger).invoke(Level.FINE) { "[ConfigTrigger] New sessionRelay. Disable StartSessionMode for SessionRelay" }
                getTriggers().values.forEach { it.setEnabled(false) }
            }
            .launchIn(ExceptionLoggingScopes.loggingScope)

    }

    /**
     * Returns null while the current config has triggers disabled, so no trigger parameters are
     * reported.
     */
    override fun getMetrics(): JsonObject? =
        if (currentState.isEnabled) JsonObject().also { params ->
            getTriggers().values.forEach { it.addTo(params) }
            (Logger).invoke(Level.FINE) { "getMetrics: $params" }
        } else null

    /**
     * Any failure reading "triggered" as a JSON array, or a missing response, yields null.
     */
    override fun sendMetrics(response: Map<*, *>?): Any? = response?.runCatching {
        (get("triggered") as JsonElement?)
            ?.asJsonArray
    }?.getOrNull()

    fun getTriggers() = triggers

    /**
     * Requests a config update.
     * Wrapped to [runCatching]
     */
    suspend fun updateConfigIgnoreError2(
        map: Map<String, JsonElement>? = null,
        force: Boolean
    ) {
        (Logger).invoke(Level.FINE) { "[ConfigTrigger] [CALL] updateConfigIgnoreError($force)" }
        // Any failure from loadConfig is swallowed here, so callers never see it.
        kotlin.runCatching {
            configApi.loadConfig(force, map)
        }
    }
}
