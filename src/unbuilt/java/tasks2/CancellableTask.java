/*
 * Base for Runnables that can be switched off: setCancelled sets an AtomicBoolean, and run calls
 * the subclass's execute only while that flag is false.
 */
package tasks2;

import java.util.concurrent.atomic.AtomicBoolean;

import cancellation.Cancellable;

public abstract class CancellableTask implements Runnable, Cancellable {
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    @Override // cancellation.Cancellable
    public final void setCancelled(boolean value) {
        this.cancelled.set(value);
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The flag is read once at entry, so cancelling after this check does not stop an execute
        // already in progress.
        if (this.cancelled.get()) {
            return;
        }
        execute();
    }

    public abstract void execute();
}
