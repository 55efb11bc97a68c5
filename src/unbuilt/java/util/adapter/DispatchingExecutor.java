/*
 * Adapts d to java.util.concurrent.Executor by handing each Runnable to dispatcher.a, so when and
 * on which thread it runs depends on that call.
 */
package util.adapter;

import com.adsurge.adn.d.d;

import java.util.concurrent.Executor;

public final class DispatchingExecutor implements Executor {
    public final d dispatcher;
    public DispatchingExecutor(d dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void execute(Runnable task) {
        this.dispatcher.a(task);
    }
}
