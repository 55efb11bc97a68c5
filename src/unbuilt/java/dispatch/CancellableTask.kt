/*
 * A Runnable whose run calls runTask only while its atomic cancelled flag is false; setCancelled
 * can change that flag at any time.
 */
package dispatch

import cancellation.Cancellable
import java.util.concurrent.atomic.AtomicBoolean

abstract class CancellableTask : Runnable, Cancellable {

    @JvmField
    val cancelled = AtomicBoolean(false)

    override fun setCancelled(cancelled: Boolean) {
        this.cancelled.set(cancelled)
    }

    final override fun run() {
        if (cancelled.get()) return
        runTask()
    }

    abstract fun runTask()

}
