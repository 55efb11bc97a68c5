/*
 * Counts rapid repeat taps on a banner and logs each one, until reset clears the count and the
 * last tap time.
 */
package app.misclick

import app.adnetwork.BannerNetwork
import app.impression.Resettable
import clock.Clock

/**
 * Tells taps on a shown banner that come too fast after the last one (within [windowMillis]) as
 * misclicks; the count starts over with each banner.
 */
class MisclickDetector(private val clock: Clock, private val windowMillis: Long = 1000) : Resettable {

    private var lastClick = 0L

    @Volatile
    var misclicks = 0
        private set

    fun onClick() {
        val now = clock.now()
        // With the default 1000 ms window, taps at 5000 and 5600 count one misclick. The first tap
        // after a reset never counts, since lastClick is then 0.
        if (lastClick != 0L && now - lastClick < windowMillis) {
            misclicks++
            BannerNetwork.BANNER.w { "[Misclick] $misclicks taps within ${windowMillis}ms" }
        }
        // Every tap moves the reference, so in a burst of taps 500 ms apart, every tap after the
        // first counts.
        lastClick = now
    }

    override fun reset() {
        lastClick = 0L
        misclicks = 0
    }
}
