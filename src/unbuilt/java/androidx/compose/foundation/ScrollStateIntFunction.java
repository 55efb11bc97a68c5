/*
 * Casts its argument to Integer and returns what ScrollState.d gives.
 */
package androidx.compose.foundation;

import j30.l;

public final class ScrollStateIntFunction implements l {
    @Override
    public final Object invoke(Object arg) {
        return ScrollState.d((Integer) arg);
    }
}
