package battery

/**
 * Configuration of battery consumption tracking.
 */
interface ConsumptionConfig {
    /** Whether battery consumption tracking is enabled. */
    val isEnabled: Boolean

    /**
     * How often consumption is sampled, in milliseconds.
     */
    val trackingIntervalMillis: Long
}
