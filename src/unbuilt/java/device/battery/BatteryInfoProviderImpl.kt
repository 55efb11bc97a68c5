/*
 * Reads battery state from the sticky battery-changed broadcast. It keeps a charging flag current
 * from power-connected and power-disconnected broadcasts. The flag starts from a one-off
 * getBatteryInfo read during construction. After that, a receiver flow started in init updates it
 * for as long as the DispatcherProvider.io scope stays active.
 */
package device.battery

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.core.content.ContextCompat
import app.dispatchers.DispatcherProvider
import app.receivers.DispatcherHolder
import app.receivers.ReceiverHost
import charging.ChargingLog
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class BatteryInfoProviderImpl(private val context: Context) {

    /**
     * This initializer runs before init because initializers and init blocks execute in
     * declaration order. The getBatteryInfo call needs only context, which the constructor has
     * already set.
     */
    private val chargingState: MutableStateFlow<Boolean> = MutableStateFlow(getBatteryInfo().isCharging)

    init {
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        }
        // Intents from ReceiverHost's callbackFlow are produced on the computation dispatcher via
        // flowOn and collected in the DispatcherProvider.io scope.
        ReceiverHost(
            context,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        ).callbackFlow()
            .flowOn(DispatcherHolder.computation)
            // Only power connection changes are of interest
            .filter {
                it.action == Intent.ACTION_POWER_CONNECTED ||
                    it.action == Intent.ACTION_POWER_DISCONNECTED
            }
            .map { it.action == Intent.ACTION_POWER_CONNECTED }
            .onEach { isCharging ->
                val log = ChargingLog
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "Battery isCharging: $isCharging")
                }
                chargingState.value = isCharging
            }
            .launchIn(DispatcherProvider.io)
    }

    fun getBatteryInfo(): BatteryInfo {
        // Registering with a null receiver registers nothing and just returns the current sticky
        // ACTION_BATTERY_CHANGED intent, or null if there is none.
        val batteryStatusIntent = ContextCompat.registerReceiver(
            context,
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // A missing intent yields level 0, temperature 0 and unknown health.
        val level = batteryStatusIntent?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) ?: 0
        // The extra is reported in tenths of a degree, so a value of 253 becomes 25.3.
        val temperature =
            (batteryStatusIntent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10.0f
        val health = batteryStatusIntent?.getIntExtra(
            BatteryManager.EXTRA_HEALTH,
            BatteryManager.BATTERY_HEALTH_UNKNOWN
        ) ?: BatteryManager.BATTERY_HEALTH_UNKNOWN
        // EXTRA_PLUGGED is 0 on battery and nonzero for any power source, so every plug type
        // counts as charging.
        val status = batteryStatusIntent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0
        val isCharging = status != 0
        return BatteryInfo(isCharging, level, temperature, health)
    }
}
