/*
 * Declares a suspending execute step for subclasses, together with an atomic cancellation flag
 * that is set through setCancelled.
 */
package dispatch

import cancellation.Cancellable
import java.util.concurrent.atomic.AtomicBoolean

abstract class SuspendableTask : Runnable, Cancellable {

    @JvmField
    val cancelled = AtomicBoolean(false)

    final override fun setCancelled(cancelled: Boolean) {
        this.cancelled.set(cancelled)
    }

    abstract suspend fun execute(context: z20.h_2): Unit

    final override fun run() {

    }

}
