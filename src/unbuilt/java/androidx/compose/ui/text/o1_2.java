/*
 * A zero-argument function that returns SpanStyleKt.a() on every call.
 */
package androidx.compose.ui.text;

import j30.a_2;

public final class o1_2 implements a_2 {
    @Override
    public final Object invoke() {
        return SpanStyleKt.a();
    }
}
