package device.battery

/**
 * Holds the battery information.
 *
 * @param isCharging Whether the device is currently charging or not.
 * @param level The current battery level.
 * @param temperature The current battery temperature in Celsius.
 * @param health The current battery health status as an integer (like in the Android platform).
 */
class BatteryInfo(
    val isCharging: Boolean,
    val level: Int,
    val temperature: Float, // Battery temperature in Celsius
    val health: Int,
)
