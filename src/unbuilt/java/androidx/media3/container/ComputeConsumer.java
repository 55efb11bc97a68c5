/*
 * Computes d minus (a + b) times c, e.g. (1, 2, 3, 20) gives 11, and its invoke throws
 * NullPointerException on null and otherwise does nothing.
 */
package androidx.media3.container;

import util.Listeners;

public final class ComputeConsumer implements Listeners.AdPartnerItem {
    public static int computeRemaining(int a, int b, int c, int d) {
        return d - (a + b) * c;
    }

    @Override
    public final void invoke(Object object) {
        object.getClass();
    }
}
