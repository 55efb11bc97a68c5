/*
 * Runnable that passes its stored callback to one static call when run, so that call can be posted
 * to any executor. The constructor argument is stored as a Function0, so it must implement that
 * type.
 */
package tasks;

import com.ogury.ad.internal.bh_2;
import com.ogury.ad.internal.zi_2;

import lambdas.Function0;

public final class CollectTask implements Runnable {

    // Fields
    public final Function0 callback;

    // Constructor
    public CollectTask(bh_2 callback) {
        this.callback = callback;
    }

    // Implementation
    @Override
    public final void run() {
        zi_2.a(this.callback);
    }
}
