/*
 * Holds this session's interstitial counter, which readers see as is and a load resets to zero; an
 * atomic backs it across threads.
 */
package app.interstitial

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts of this session's ads.
 */
internal class SessionStats {

    class Counter {
        private val count = AtomicInteger()

        val value: Int
            get() = count.get()

        fun reset() = count.set(0)
    }

    private val interstitialCounter = Counter()

    /**
     * The session's interstitial count, which each load starts over.
     */
    fun getInterstitialCounter(): Counter = interstitialCounter
}
