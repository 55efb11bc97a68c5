/*
 * A two-argument function selected by kind: 0 forwards a SaverScope and a TextMotion.Linearity to
 * Savers_androidKt.c, and other kinds record one element into a shared z30.j0_2 state.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextMotion;

import u30.v2_2;

public final class m1_2 implements j30.p {
    public final int b;

    public m1_2(final int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        switch (this.b) {
            case 0: {
                return Savers_androidKt.c((SaverScope)p0, (TextMotion.Linearity)p1);
            }
            default: {
                // Stores each thread context element and its previous value in the state
                final z30.j0_2 state = (z30.j0_2)p0;
                final z20.h_2.a_2 element = (z20.h_2.a_2)p1;
                if (element instanceof v2_2) {
                    final v2_2 threadElement = (v2_2)element;
                    // What gets stored is the value returned for state.a, not state.a itself.
                    final Object updateThreadContext = threadElement.updateThreadContext(state.a);
                    final Object[] values = state.b;
                    final int d = state.d;
                    // Both arrays are written at the same index d before d moves on, so they stay
                    // parallel; with d=0, slot 0 is filled and d becomes 1. The arrays need room
                    // past d, or this throws ArrayIndexOutOfBoundsException.
                    values[d] = updateThreadContext;
                    state.c[d] = threadElement;
                    state.d = d + 1;
                }
                // The same state object is returned after being changed, so it can be passed to
                // the next call.
                return state;
            }
        }
    }
}
