package util.collect;

import java.util.concurrent.atomic.AtomicReference;

import util.error.CombinedException;

public final class AtomicErrorHolder extends AtomicReference<Throwable> {
    /**
     * Retries until the compare-and-set wins, and returns false once terminated. Each later error
     * is combined with the previous one, so none is dropped.
     */
    public final boolean addError(Throwable error) {
        while (true) {
            Throwable current = get();
            if (current == ErrorMarkers.TERMINATED) return false;

            Throwable next;
            if (current == null) {
                next = error;
            } else {
                next = new CombinedException(current, error);  // new compounded error
            }

            if (compareAndSet(current, next)) return true;
        }
    }

    /**
     * Atomically sets the holder to the terminal marker and returns the previous throwable.
     * @return the previous throwable (null if none was set, or the terminal marker if already terminated)
     */
    public final Throwable terminate() {
        Throwable ex = get();
        // Checking first skips the write when the holder is already terminated.
        if (ex != ErrorMarkers.TERMINATED) {
            ex = getAndSet(ErrorMarkers.TERMINATED);
        }
        return ex;
    }
}
