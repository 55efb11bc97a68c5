/*
 * When run, empties the composite's listener list first and only then posts action to the handler.
 * The action therefore runs later on the handler's thread, with no listeners left to receive
 * forwarded events.
 */
package ad.listener;

import android.os.Handler;

public final class ClearThenPostRunnable implements Runnable {

    public final CompositeAdListener composite;
    public final Handler handler;
    public final Runnable action;

    public ClearThenPostRunnable(CompositeAdListener composite, Handler handler,
                                 Runnable action) {
        this.composite = composite;
        this.handler = handler;
        this.action = action;
    }

    @Override
    public void run() {
        this.composite.listeners.clear();
        this.handler.post(this.action);
    }
}
