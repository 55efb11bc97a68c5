package bitset

import java.util.concurrent.atomic.AtomicBoolean

/**
 * While the ready flag is set, [awaitReady] completes only after the next [reset];
 * otherwise it completes at once.
 */
internal class ResettableLatch {
    /**
     * Nothing in this class sets the flag to true, so as written awaitReady completes at once.
     */
    private val ready = AtomicBoolean(false)
    private val signal = s20.d<Unit>()

    /**
     * Returns a completable that waits for the next [reset] while the ready flag is set.
     */
    fun awaitReady(): w10.a_2 = if (ready.get()) f20.g<Unit>(
        i20.h_2<Unit>(signal)
    ) else f20.e_2.b

    /**
     * Clears the ready flag and releases anyone waiting in [awaitReady].
     */
    fun reset() {
        ready.set(false)
        // The flag is cleared before the signal, so callers woken by it see it cleared.
        signal.e(Unit)
    }
}
