/*
 * Executor that hands every submitted runnable straight to g.a and does nothing else with it.
 */
package app.dispatch;

import com.adsurge.adn.u.g;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

    public DirectExecutor() {
        super();
    }

    @Override
    public final void execute(Runnable runnable) {
        g.a(runnable);
    }

}
