/*
 * A single-method callback, so a lambda can serve as the tracker.
 */
package tracking

/**
 * Where a rewarded ad reports a state that it set on its own behalf (a completion that its network
 * did not report), by the state's name.
 */
fun interface RewardedTracker {
    fun trackEvent(event: String)
}
