/*
 * Keeps the user's action count and the count at the last shown interstitial, so a caller can
 * compare their difference with limit. trackAction counts up, and onAdShown records the current
 * count.
 */
package app.interstitial

import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds interstitials back until the user has acted [limit] times (TrackUserAction) since the last
 * shown one; 0 or less turns it off. Before the first shown interstitial nothing is held back.
 */
internal class UserActionLimiter(var limit: Int) {

    val actionTracker = UserActionTracker()

    /**
     * The action count when the last interstitial was shown.
     */
    @Volatile
    var usedActionCount: Int? = null
        private set

    fun onAdShown() {
        // Reads the count at the moment of showing, so only later actions count toward the next
        // interstitial.
        usedActionCount = actionTracker.state.count
    }
}

/**
 * Counts the user's actions in the game.
 */
internal class UserActionTracker {

    class State(val count: Int)

    private val count = AtomicInteger()

    val state: State
        get() = State(count.get())

    fun trackAction() {
        count.incrementAndGet()
    }
}
