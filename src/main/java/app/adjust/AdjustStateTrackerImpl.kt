/*
 * Tracks Adjust session state. It reaches the SDK's ActivityHandler through reflection, wraps its
 * ActivityState in AdjustSessionInfoImpl and publishes the result through a StateFlow. Granting
 * consent runs subscribeForActivityUpdates, which publishes once and, while adId and sessionCount
 * are not valid, keeps a single coroutine retrying with growing delays. Revoking consent stops
 * that coroutine and publishes the info tagged NoConsent. Later connection emissions of true go
 * through NetworkRestoredHandler, which resets the retry counter and restarts an active retry
 * coroutine.
 */
package app.adjust

import android.annotation.SuppressLint
import android.content.Context
import app.lifecycle.LifecycleModule
import app.network2.ConnectionManager
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.ActivityState
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustInstance
import com.adjust.sdk.AdjustSessionInfoImpl
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import coroutine.AppScope
import log.LogSettings

/**
 * Отслеживает состояние сессии Adjust: читает ActivityState из SDK через рефлексию и,
 * пока adId и sessionCount не готовы, повторяет попытки с нарастающей задержкой.
 * При появлении сети с невалидными данными счётчик попыток сбрасывается.
 */
class AdjustStateTrackerImpl(context: Context) : AdjustStateSource {
    private val adjustInstance: AdjustInstance = Adjust.getDefaultInstance()
    /**
     * Filled by ensureActivityHandler and kept once non-null. It stays null while the SDK has no
     * handler, and every use here is null-safe.
     */
    private var activityHandler: ActivityHandler? = null
    val logger: LogSettings = LifecycleModule

    /**
     * true starts or reuses the retry loop. false cancels it and publishes the refreshed info
     * tagged NoConsent, and it leaves the readiness flag unchanged.
     */
    override fun onConsentChanged(hasConsent: Boolean) {
        if (logger.isEnabled)
            logger.logger.log(Level.INFO, "[AdjustStateTracker] onConsentStateChanged($hasConsent)")

        if (hasConsent) {
            subscribeForActivityUpdates()
        } else {
            job?.cancel()
            job = null
            val stable = refreshSessionInfo()
            sessionInfo = stable.copy(
                source = AdjustState.AdjustSource.NoConsent,
            )
            _mutableState.value = sessionInfo
        }
    }

    var job: Job? = null
    private var sessionInfo = AdjustSessionInfoImpl(ActivityState(), AdjustState.AdjustSource.Initial)
    /**
     * Seconds picked by nextRetryDelay. From the seventh attempt on, every wait stays at the last
     * entry, 300 s.
     */
    private val retryDelaysSeconds = arrayOf(0.1, 0.2, 1.0, 5.0, 15.0, 30.0, 300.0)
    /**
     * Set true once adId and sessionCount are valid. It blocks new retry loops from starting and
     * lets the running one end.
     */
    private val adReadyFlag=AtomicBoolean(false)
    val retryAttempts = AtomicInteger(0)
    /**
     * Declared after adjustInstance, logger and sessionInfo because refreshSessionInfo, run here
     * during construction, reads all three.
     */
    private val _mutableState = MutableStateFlow<AdjustSessionInfoImpl>(refreshSessionInfo())
    override val state: StateFlow<AdjustSessionInfoImpl> = _mutableState.asStateFlow()

    init {
        val connectionManager = ConnectionManager.get(context)
        ensureActivityHandler()
        // drop(1) skips the first connection value and the filter keeps only true, so only later
        // reconnects trigger the readiness check.
        BooleanFilterFlow(connectionManager.connectionFlow().drop(1))
            .onEach { notifyAdStatus(NetworkRestoredHandler(this@AdjustStateTrackerImpl)) }
            .launchIn(AppScope.scope)
    }

    /**
     * Invokes the handler's private updateActivityStateI with the current time, then returns the
     * stored sessionInfo rather than building a new one. With no handler, nothing is invoked.
     */
    fun refreshSessionInfo(): AdjustSessionInfoImpl {
        ensureActivityHandler()
            activityHandler?.apply {
                val updateActivityStateMethod: Method = this::class.java.getDeclaredMethod("updateActivityStateI", Long::class.java)
                updateActivityStateMethod.isAccessible = true
                if (logger.isEnabled)
                    logger.logger.log(Level.FINE, "[AdjustStateTracker] updateActivityState")
                updateActivityStateMethod.invoke(this, System.currentTimeMillis())

            }



        if (logger.isEnabled)
            logger.logger.log(Level.FINE, "[AdjustStateTracker] Adjust activity state updated, time spent: ${sessionInfo.timeSpentSeconds}")

        return sessionInfo
    }

    @SuppressLint("CheckResult")
    fun subscribeForActivityUpdates() {
        // Ждем, пока данные в активити не хендлере не проинициализируются
        // и хотя бы однократно уведомляем через значение true | false

        activityHandler?.activityState?.let { info ->
            sessionInfo = AdjustSessionInfoImpl(
                activityState = info,
                source = AdjustState.AdjustSource.AdjustSdk,
            )
            _mutableState.value = sessionInfo

            if (logger.isEnabled)
                logger.logger.log(Level.INFO, "[AdjustStateTracker] subscribeForActivityUpdates result: ${refreshSessionInfo()}")

            // Ready means a non-blank adId and a non-negative sessionCount, so a null adId fails
            // whatever the count is. Each check runs refreshSessionInfo again.
            if (!refreshSessionInfo().adId.isNullOrBlank() && refreshSessionInfo().sessionCount >= 0 ) {

                adReadyFlag.set(true)
            }
        } ?: kotlin.run {
            if (logger.isEnabled)
                logger.logger.log(Level.WARNING, "[AdjustStateTracker] activityState == null or data not ready" )
        }

        if (!adReadyFlag.get()) {

            // Keeps at most one retry coroutine: a new one starts only when none exists or the
            // previous one has finished or been cancelled.
            if (job == null || job?.isActive != true) {
                if (logger.isEnabled)
                    logger.logger.log(Level.FINE, "[AdjustStateTracker] START" )

                job = AppScope.scope.launch {

                    ensureActivityHandler()

                    var activityState = activityHandler?.activityState

                    // Waits once before the loop when the state is missing or not ready. On a
                    // counter at zero this wait is 0.1 s.
                    if (activityState == null || !adReadyFlag.get()) {
                        if (logger.isEnabled)
                            logger.logger.log(Level.FINE, "[AdjustStateTracker] activityState == null or data not ready" )

                        delay(nextRetryDelay())
                    }


                    while (true) {

                        // A null activityState makes the !! throw inside runCatching, so the
                        // failure is only logged and the loop goes on to re-read the handler.
                        runCatching {
                            sessionInfo = AdjustSessionInfoImpl(
                                activityState = activityState!!,
                                source = AdjustState.AdjustSource.AdjustSdk,

                                )
                            _mutableState.value = sessionInfo

                            notifyAdStatus { isReady ->
                                adReadyFlag.set(isReady)
                            }

                        }
                            .onFailure { error ->
                                if (logger.isEnabled)
                                    logger.logger.log(Level.SEVERE, "[AdjustStateTracker] Failed to get Adjust Activity State, retry..")
                            }

                        // The loop ends only when a state exists and the flag is set. Otherwise it
                        // re-reads the handler and waits the next, longer delay.
                        if (activityState == null || !adReadyFlag.get()) {
                            ensureActivityHandler()
                            activityState = activityHandler?.activityState

                            if (activityState == null || !adReadyFlag.get()) {
                                if (logger.isEnabled)
                                    logger.logger.log(Level.FINE, "[AdjustStateTracker] activityState == null or data not ready" )

                                delay(nextRetryDelay())
                            }

                        } else break
                    }
                }
            }
        }
    }

    private fun nextRetryDelay(): Duration {
        // getAndIncrement advances the counter on every call. Counts 0 to 6 map to 0.1 s up to 300
        // s, and count 9 gives min(9, 6) = 6, still 300 s.
        val index = minOf(retryAttempts.getAndIncrement(), retryDelaysSeconds.lastIndex)
        return retryDelaysSeconds[index].seconds
    }

    fun ensureActivityHandler() {
        if (activityHandler != null) return

        // Reads the private activityHandler field of the default Adjust instance. Any value that
        // is not an ActivityHandler, null included, leaves the cache null so the next call tries
        // again.
        var actHandler: Any? = adjustInstance.javaClass.getDeclaredField("activityHandler").apply { isAccessible = true }.get(adjustInstance)

        actHandler = actHandler.takeIf { it is ActivityHandler }

        activityHandler = actHandler as ActivityHandler?
    }

    fun notifyAdStatus(listener: (Boolean) -> Unit) {

        // Readiness comes from two fresh refreshSessionInfo calls and is handed to the listener
        // synchronously on the caller's thread.
        listener(!refreshSessionInfo().adId.isNullOrBlank() && refreshSessionInfo().sessionCount >= 0)

        }
}
