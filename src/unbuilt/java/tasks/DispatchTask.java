/*
 * Runnable that makes one of two calls, chosen by kind, with two untyped arguments that are cast
 * only at run time. Kind 0 passes both arguments to a static method.
 */
package tasks;

import com.ogury.ad.internal.n9_2;
import com.ogury.ad.internal.ne_2;

public final class DispatchTask implements Runnable {

    // Fields
    public final int kind;
    public final Object first;
    public final Object second;

    // Constructor
    public DispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // Implementation
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                n9_2.a((n9_2) first, (ne_2) second);
                break;
            // Every non-zero kind, for example 1 or -1, lands here and calls a method on first
            // with second as a String. Mismatched types throw ClassCastException only when the
            // task runs.
            default:
                ((com.adsurge.adn.l.e_2.a_2) first).b((String) second);
                break;
        }
    }
}
