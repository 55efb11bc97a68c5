/*
 * Keeps the app's remote config and its cross-promo (LanviTec) config, loading both from stored
 * settings and refreshing them from the config server. The init block loads stored config, waits
 * for a started session and the first request permission, then fires the first request and wires
 * session changes, connectivity changes and A/B applies into further requests. Every request
 * passes through requestConfig, whose checks throw IllegalStateException to refuse it. A
 * successful request signals configFlow and then chains into requestLanviTecConfig. Observers
 * re-read the stored config on each signal, so stored settings stay the single source that flows
 * read from.
 */
package config4

import app.scopes3.CoroutineScopes
import android.content.Context
import android.os.SystemClock
import app.receivers.DispatcherHolder
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.lorrafen.lanvitec.config.ConfigDeserializer
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import app.config2.ConfigDto
import app.identification.Identification
import app.network2.ConfigModule
import app.network2.ConnectionManager
import app.network2.MetricsReporter
import config.LOGGER as ConfigLog
import config.web.ConfigRequestManager
import config3.ConfigResponse
import config3.ConfigSettings
import config3.InterModulePrefs
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import interstitials.InterstitialStore
import mn.Lifecycle
import experiments.ExperimentGroups
import serverclock.PrefsServerTimeStore
import serverclock.ServerTimeStore
import session.SessionState
import session.SessionTracker
import singleton.SingletonHolder
import app.privatra.LanviTecConfigDto
import app.config3.ConfigIdConfigFactory
import configutil.ValueUtils
import zd.AnalyticsService
import zd.ParamKey

@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
class Config(context: Context) : ConfigSource, ConfigManager {
    private val session: Lazy<SessionTracker> = lazy { Lifecycle.getInstance().sessionTracker() }
    private val identity: Lazy<Identification> = lazy { Identification.get() }
    private val connectionManager: Lazy<ConnectionManager> = lazy { ConnectionManager.get(context) }
    private val lanviTecPrefs = InterModulePrefs(context)
    private val configSettings = lazy { ConfigSettings(context) }
    private val analytics: Lazy<ParamKey> = lazy { ParamKey(AnalyticsService.ADJUST) }
    private val interstitialStore: Lazy<InterstitialStore> = lazy { InterstitialStore() }
    /**
     * The lambda reads provider at call time, so experiment groups set later through
     * setExperimentGroups are still seen by the request manager.
     */
    private val requestManager: Lazy<ConfigRequestManager> = lazy {
        ConfigRequestManager(context, prefs(), interstitialStore.value) { provider }
    }

    /**
     * The server's time, as the config server's answers give it.
     */
    val serverTimeStore: ServerTimeStore = PrefsServerTimeStore(context)

    /**
     * Checked by both requestConfig and requestLanviTecConfig; while false, every request is
     * refused.
     */
    private val configRequestAllowed = AtomicBoolean(false)

    // Completed once the request permission has been set for the first time
    private val agateReady = CompletableDeferred<Unit>()

    // Completed after the initial storage load
    private val initialLoad = CompletableDeferred<Unit>()
    private val requestInProgress = AtomicBoolean(false)
    /**
     * Emits one signal after each request that returns normally; observeConfig turns each signal
     * into a fresh read of stored config.
     */
    private val configFlow = MutableSharedFlow<Unit>()
    private val lanviTecConfigFlow = MutableSharedFlow<Unit>()
    val configFlowOut: SharedFlow<Unit> = configFlow
    /**
     * Config requests run through this manager so awaitPendingRequests can wait on the current
     * one; cross-promo requests use configEvents the same way.
     */
    private val configReady = MultiRequestManager<Boolean>("Config:")
    private val configEvents = MultiRequestManager<Unit>("Lanvitec:")

    /**
     * Set once a request returns, and reset on each new session id, so a non-forced request runs
     * at most once per session.
     */
    private var configUpdated = false
    private var identified = false
    private var provider: ExperimentGroups? = null
    private var metricsSource: MetricsReporter? = null
    private val initJob: Job

    /**
     * Order matters: stored config must load before observers read it, and identification must be
     * marked done before requestConfig accepts a call.
     */
    init {
        initJob = CoroutineScopes.secondaryScope.launch {
            if (ConfigLog.isEnabled) {
                ConfigLog.logger.log(Level.CONFIG, "Config initialization started")
            }
            withContext(DispatcherHolder.io) {
                prefs().loadConfig()
            }
            initialLoad.complete(Unit)
            // Any failure here is swallowed, and identified still becomes true, so requests are
            // never held back by this call.
            runCatching { identity.value.getAppId() }
            identified = true

            if (ConfigLog.isEnabled) {
                ConfigLog.logger.log(Level.CONFIG, "Config initialization: wait for session start")
            }
            // Suspends until the first session state reported as STARTED; requestConfig would
            // refuse to run before that.
            sessionTracker().getStateFlow().filter { it.state == SessionState.STARTED }.first()

            if (ConfigLog.isEnabled) {
                ConfigLog.logger.log(Level.CONFIG, "Config initialization: wait for agate")
            }
            // Completes on the first setConfigRequestAllowed call, whichever value it passes.
            agateReady.await()

            val firstConfigRequestJob = CoroutineScopes.secondaryScope.launch {
                runCatching {
                    if (ConfigLog.isEnabled) {
                        ConfigLog.logger.log(Level.CONFIG, "Config initialization: request config")
                    }
                    updateConfig()
                }.onFailure { error ->
                    val message = error.message
                    if (message != null && ConfigLog.isEnabled) {
                        ConfigLog.logger.log(Level.CONFIG, message)
                    }
                }
            }

            // Each new session id clears configUpdated and triggers a non-forced request with
            // retry; distinctUntilChanged skips repeated events for the same session.
            sessionTracker().sessionEvents().map { it.id }.distinctUntilChanged()
                .onEach {
                    configUpdated = false
                    updateConfigIgnoreResult(false, false, true)
                }
                .launchIn(CoroutineScopes.secondaryScope)

            // The first emission is skipped, so only later connection changes trigger a forced
            // request.
            connectionManager.value.connectionFlow()
                .drop(1)
                .onEach { updateConfigIgnoreResult(true, true, false) }
                .launchIn(CoroutineScopes.secondaryScope)

            // The timeout only stops the wait; the first request job keeps running after it.
            withTimeoutOrNull(ConfigConstants.defaultTimeout) {
                firstConfigRequestJob.join()
            }

            if (ConfigLog.isEnabled) {
                ConfigLog.logger.log(Level.CONFIG, "Config initialization finished")
            }
        }

        // Reports the config id to analytics whenever it changes; configs without an id are
        // dropped.
        observeConfig(ConfigIdConfigFactory(), true)
            .mapNotNull { it?.configId }
            .distinctUntilChanged()
            .onEach {
                analytics.value.setParam(it, "p_conf_id")
            }
            .launchIn(CoroutineScopes.secondaryScope)

        // The server date is read as an ISO local date-time taken as UTC and stored as epoch
        // milliseconds; a null or unparseable value makes parse throw, and it is dropped.
        ConfigModule.date.value
            .map { value ->
                runCatching {
                    LocalDateTime.parse(value?.trim()).toInstant(ZoneOffset.UTC).toEpochMilli()
                }.getOrNull()
            }
            .filterNotNull()
            .onEach { serverTimeStore.saveServerTime(it) }
            .launchIn(CoroutineScopes.secondaryScope)
    }

    /**
     * Each await is wrapped, so a failed request does not propagate, and a null deferred means
     * nothing is pending.
     */
    suspend fun awaitPendingRequests() {
        runCatching { configReady.deferred?.await() }
        runCatching { configEvents.deferred?.await() }
    }

    override fun setExperimentGroups(provider: ExperimentGroups) {
        this.provider = provider
    }

    override fun configApi(): InterstitialStore =
        interstitialStore.value

    @Throws(IllegalStateException::class)
    override suspend fun updateConfig(
        force: Boolean,
        withRetry: Boolean,
        params: Map<String, JsonElement>?
    ): Boolean =
        withContext(DispatcherHolder.io) {
            requestConfig(force, withRetry, true, params)
        }

    /**
     * Written asynchronously through apply; a null id removes the stored key.
     */
    override fun setSandboxId(sandboxId: String?) {
        if (ConfigLog.isEnabled) {
            ConfigLog.logger.log(Level.INFO, "SandboxId received: $sandboxId")
        }
        val editor = prefs().prefs.edit()
        editor.putString("sandbox_id", sandboxId)
        editor.apply()
    }

    override fun configUpdates(): SharedFlow<Unit> =
        configFlowOut

    override fun setMetricsSource(source: MetricsReporter) {
        metricsSource = source
    }

    /**
     * Bursts of A/B applies within the timeout collapse into one forced request, which waits for
     * initialization to finish first.
     */
    override fun setAbApplyFlow(abApplyFlow: Flow<Unit>) {
        CoroutineScopes.secondaryScope.launch {
            abApplyFlow
                .debounce(ConfigConstants.defaultTimeout)
                .collect {
                    initJob.join()
                    if (ConfigLog.isEnabled) {
                        ConfigLog.logger.log(Level.FINE, "A/B apply detected: update config")
                    }
                    updateConfigIgnoreResult(true, true, false)
                }
        }
    }

    /**
     * Traced: first call true sets the flag, getAndSet then returns true, so no extra request. A
     * later false then true finds the flag false and triggers a forced request. A first call of
     * false followed by true also triggers one.
     */
    override fun setConfigRequestAllowed(allowed: Boolean) {
        // The very first permission is not treated as "allowed again"
        if (allowed && !agateReady.isCompleted) {
            configRequestAllowed.set(true)
        }

        if (!configRequestAllowed.getAndSet(allowed) && allowed) {
            if (ConfigLog.isEnabled) {
                ConfigLog.logger.log(Level.CONFIG, "Config allowed again: updating config")
            }
            updateConfigIgnoreResult(true, true, true)
        }
        // Only the first call has an effect; it releases the wait in the init block.
        agateReady.complete(Unit)
    }

    override fun onConfigRequestInterrupted(params: Map<String, JsonElement>?) {
        ConfigLog.config { "Config request interrupted, metrics: ${metricsSource?.metrics}" }
    }

    /**
     * Invalid-typed values are handled by InvalidTypeParserFactory, and LanviTecConfigDto goes
     * through the given deserializer.
     */
    internal fun observeLanviTecConfig(deserializer: ConfigDeserializer): Flow<LanviTecConfigDto?> {
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(InvalidTypeParserFactory())
            .registerTypeAdapter(LanviTecConfigDto::class.java, deserializer)
            .create()
        // The first element comes from the stored config once it has loaded; every later element
        // follows a cross-promo config request or its clearing.
        return flow {
            initialLoad.await()
            emit(Unit)
            emitAll(lanviTecConfigFlow)
        }.flatMapConcat {
            // flatMapConcat handles signals one at a time, so each signal yields exactly one
            // reload, in order.
            flowOf(prefs().loadLanviTecConfig(gson))
        }
    }

    override fun <T> observeConfig(parser: ConfigConverter<T>, emitCurrent: Boolean): Flow<T?> =
        // Subscribed to the updates before the stored config is read, so that an update that comes
        // while it is read is not lost.
        configFlow.onSubscription {
            initialLoad.await()
            if (emitCurrent) {
                emit(Unit)
            }
        }.flatMapConcat {
            // A parser may return null; with emitCurrent false, only updates after subscription
            // produce values.
            flowOf(parser.convert(prefs().loadConfig()))
        }

    override fun reportConfigEvent() {
        ConfigLog.config { "Config update triggered" }
    }

    fun sessionTracker(): SessionTracker = session.value

    internal fun prefs(): ConfigSettings = configSettings.value

    /**
     * Throws IllegalStateException when refused, returns false only when the calling coroutine is
     * already cancelled, and otherwise returns the response's result.
     */
    @Throws(IllegalStateException::class)
    suspend fun requestConfig(
        force: Boolean,
        withRetry: Boolean,
        notifyInterrupted: Boolean,
        params: Map<String, JsonElement>?
    ): Boolean {
        if (ConfigLog.isEnabled) {
            ConfigLog.logger.log(Level.FINE, "Request config update. force: $force, withRetry: $withRetry")
        }

        // The checks run in this order, so the permission message wins when several conditions
        // fail at once.
        if (!configRequestAllowed.get()) {
            throw IllegalStateException("Config request is blocked. Ignore")
        }

        if (!sessionTracker().isActive()) {
            throw IllegalStateException("Session is not active. Ignore")
        }

        if (!identified) {
            throw IllegalStateException("Identification is not finished. Ignore")
        }

        if (!coroutineContext.isActive) {
            if (ConfigLog.isEnabled) {
                ConfigLog.logger.log(Level.CONFIG, "Config coroutine cancelled. Ignore")
            }
            if (notifyInterrupted) {
                onConfigRequestInterrupted(params)
            }
            return false
        }

        // A forced request skips both throttles below.
        if (!force) {
            if (configUpdated) {
                throw IllegalStateException("Config already was updated on this session. Ignore")
            }

            // Example: a request 5000 ms after the last one fails this check (5000 < 10000) and
            // reports 10s in the message; one at 12000 ms passes.
            if (SystemClock.elapsedRealtime() - requestManager.value.lastRequestTime < 10000L) {
                val seconds = TimeUnit.MILLISECONDS.toSeconds(10000L)
                throw IllegalStateException("Config request was send less than ${seconds}s ago. Ignore")
            }
        }

        if (ConfigLog.isEnabled) {
            ConfigLog.logger.log(Level.INFO, "Requesting config")
        }

        val result = runCatching {
            val response = requestManager.value.request(metricsSource, params, notifyInterrupted, provider, withRetry)
            // Reached only if the request returns without throwing, so a failed request leaves
            // non-forced retries possible in this session.
            configUpdated = true
            configFlow.emit(Unit)
            requestInProgress.set(false)
            // When the response is not a success, the cross-promo request falls back to the stored
            // config.
            val config = if (response is ConfigResponse.Success) response.config else prefs().loadConfig()
            requestLanviTecConfig(config)
            response.result()
        }
        // On success exceptionOrNull is null and the result is returned; any error is rethrown
        // after the optional notification.
        val error = result.exceptionOrNull() ?: return result.getOrThrow()
        // On the JVM, coroutine cancellation uses this exception type, so a cancelled request
        // reaches this branch.
        if (notifyInterrupted && error is CancellationException) {
            onConfigRequestInterrupted(params)
        }
        throw error
    }

    /**
     * Returns without error in every refused case and launches the actual request separately, so
     * callers never wait on the cross-promo request.
     */
    suspend fun requestLanviTecConfig(config: ConfigDto?) {
        if (ConfigLog.isEnabled) {
            ConfigLog.logger.log(Level.FINE, "Request LanviTec config update")
        }

        val lanviTec = config?.ads?.lanviTecAdsConfig
        val enabled = ValueUtils.toBoolean(true, lanviTec?.isEnabled)
        val promoEnabled = ValueUtils.toBoolean(true, lanviTec?.mainPassEnabled)
        // Stored before the permission check, so the flag updates even when the request is
        // blocked.
        lanviTecPrefs.mainPassEnabled = promoEnabled

        if (!configRequestAllowed.get()) {
            if (ConfigLog.isEnabled) {
                ConfigLog.logger.log(Level.WARNING, "LanviTec config request is blocked. Ignore")
            }
            return
        }
        if (!enabled) {
            if (ConfigLog.isEnabled) {
                ConfigLog.logger.log(Level.CONFIG, "LanviTec disabled in Ads config. Clear cache")
            }
            // Disabled cross-promo clears the stored config, and the emit makes observers reload
            // the empty value.
            prefs().saveLanviTecConfig("", "{}")
            lanviTecConfigFlow.emit(Unit)
            return
        }
        if (!sessionTracker().isActive()) {
            if (ConfigLog.isEnabled) {
                ConfigLog.logger.log(Level.CONFIG, "Session is not active. Ignore")
            }
            return
        }
        CoroutineScopes.secondaryScope.launch {
            // Runs through the cross-promo request manager so awaitPendingRequests can wait for it
            // to settle.
            configEvents.load(true) {
                requestManager.value.requestLanviTec()
                lanviTecConfigFlow.emit(Unit)
            }
        }
    }

    /**
     * Fire-and-forget wrapper: refusals and failures are only logged, and interruptions are not
     * reported.
     */
    fun updateConfigIgnoreResult(restart: Boolean, force: Boolean, withRetry: Boolean) {
        CoroutineScopes.secondaryScope.launch {
            runCatching {
                // restart is passed to the request manager to decide whether a running request is
                // replaced or reused.
                configReady.load(restart) {
                    requestConfig(force, withRetry, false, null)
                }
            }.onFailure { error ->
                val message = error.message
                if (message != null && ConfigLog.isEnabled) {
                    ConfigLog.logger.log(Level.CONFIG, message)
                }
            }
        }
    }

    /**
     * The companion object holds one shared instance, built by passing the constructor reference
     * to SingletonHolder.
     */
    companion object : SingletonHolder<ConfigSource, Context>(::Config)
}
