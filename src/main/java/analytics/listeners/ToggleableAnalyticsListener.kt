package analytics.listeners

/**
 * Listener that can be enabled/disabled.
 */
public interface ToggleableAnalyticsListener : AnalyticsListener2 {

    /**
     * @return true if listener is enabled and can handle analytics events.
     */
    public fun isEnabled(): Boolean
}
