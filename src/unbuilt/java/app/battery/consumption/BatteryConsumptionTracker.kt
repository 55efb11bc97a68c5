/*
 * Starts and stops periodic battery-consumption tracking as the app enters and leaves the
 * foreground while the consumption config is enabled. The config and foreground flows are
 * combined, reduced to a Boolean by FilteredFlow and deduplicated, so the final collector acts
 * only on transitions. A start launches a charging-state collector and a ConsumptionSession that
 * runs the action at once and then on a timer. A stop cancels both and stores the time left until
 * the next tick in savedRemaining, so the next start keeps the same cadence.
 */
package app.battery.consumption

import android.os.SystemClock
import app.battery.BatteryConfigFactory
import battery.ConsumptionConfig
import battery.ConsumptionConfigImpl
import config4.ConfigSource
import device.battery.BatteryInfoProviderImpl
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class BatteryConsumptionTracker(
  configSource: ConfigSource,
  applicationTracker: ApplicationTracker,
  clock: Clock,
  private val settings: BatteryInfoProviderImpl,
  private val logger: ConsumptionLogger
){

  private var session: ConsumptionSession? = null
  private var lastCheckpoint: Long = 0
  private var stateHolder: ConsumptionStateHolder? = null
  private var trackingEnabled: Boolean = false
  private var trackingJob: Job? = null
  /**
   * Time left until the next tick from the last stopped session; null until the first stop.
   */
  private var savedRemaining: Long? = null
  /**
   * Latest config from the config flow; it is read when tracking starts, so the interval stays
   * fixed for that session.
   */
  private var consumption: ConsumptionConfig = ConsumptionConfigImpl.Builder().build()

  init {
    // Source configs
    val configFlow = configSource
      .fetchConfig(BatteryConfigFactory(), false)
    val consumptionFlow: Flow<ConsumptionConfig> = MappedFlow(configFlow)
      .onEach { consumption = it }
      .onEach(onConfigUpdated(this))

    val appFlow = applicationTracker.foregroundState(true)
      .onEach(onForegroundChanged(this))

    // combine emits only after both flows have emitted once, and then on every change of either.
    val enableFlow = combine(consumptionFlow, appFlow) { config, state ->
      Pair(config, state)
    }
    val combinedFlow = enableFlow
      .onEach(onCombined(this))
    // Repeated results, such as a config update while still in the foreground, are dropped so that
    // a running session is not restarted.
    val trackingFlow: Flow<Boolean> = flow {
      combinedFlow.collect(FilteredFlow(this))
    }
      .distinctUntilChanged()

    trackingFlow
      .onEach { running ->
        val logLevel = Level.INFO
        if (running) {
          Logging.log(logLevel, "[Consumption] Start tracking")

          // Run tracking action
          val interval = consumption.trackingIntervalMillis

          trackingJob = settings.chargingState
            .onEach { charging ->
              trackingEnabled = charging
              // The holder is only switched on here: charging sets enabled when it is false, and a
              // later non-charging value leaves it unchanged.
              stateHolder?.run {
                if (!enabled) {
                  enabled = charging
                }
              }
            }
            .launchIn(trackingScope)

          val action: () -> Unit = { trackConsumption(interval) }

          // Create a new session
          val session = ConsumptionSession(
            interval = interval,
            action = action,
            onSessionEnd = onSessionEnded(this)
          )
          // Restores the gap saved at the last stop so the first timed tick follows the earlier
          // schedule.
          savedRemaining?.let { session.remaining = it }
          // The start block runs only if the session is not already marked running.
          if (session.running.compareAndSet(false, true)) {
            session.startedAt = SystemClock.elapsedRealtime()

            // The action runs at once, then after remaining, then every interval.
            session.action.invoke()
            session.job?.cancel()

            // Periodically run the action while the session is active
            session.job = flow {
              delay(session.remaining)
              while (true) {
                emit(Unit)
                delay(session.interval)
              }
            }
              .onEach { session.action.invoke() }
              .launchIn(trackingScope)
          }

          this.session = session
        } else {
          Logging.log(logLevel, "[Consumption] Stop tracking")
          // Stop tracking action

          session?.run {
            if (running.compareAndSet(true, false)) {
              job?.cancel()

              val now = SystemClock.elapsedRealtime()
              val elapsed = now - startedAt
              val remaining = this.remaining
              // Example: interval 60000, remaining 20000, elapsed 95000 gives rest 75000, 75000 %
              // 60000 = 15000, so remaining becomes 45000. With elapsed 5000, remaining becomes
              // 15000.
              if (elapsed >= remaining) {
                val rest = elapsed - remaining
                this.remaining = this.interval - rest % this.interval
              } else {
                this.remaining = remaining - elapsed
              }
              // The value is kept on the tracker because the session is cleared below and a new
              // one is built on the next start.
              this@BatteryConsumptionTracker.savedRemaining = this.remaining
            }
          }

          session = null
          stateHolder = null

          // Cancelling the charging collector stops it from writing trackingEnabled or stateHolder
          // after tracking has stopped.
          trackingJob?.cancel()
          trackingJob = null
        }
      }
      .launchIn(trackingScope)
  }
}
