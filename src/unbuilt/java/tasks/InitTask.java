/*
 * Runnable that makes a single static call with no arguments when run.
 */
package tasks;

import com.ogury.ad.internal.v6_2;

public final class InitTask implements Runnable {

    // Implementation
    @Override
    public final void run() {
        v6_2.a();
    }
}
