/*
 * Function2 that captures all arguments of one LazyGridDslKt.a call, among them an
 * OverscrollEffect and three ints, and forwards them with the Composer and Integer it is invoked
 * with. Nothing is recomputed per call: the final fields are set once in the constructor, so each
 * invocation reuses the same grid settings.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import functions.Function1;
import functions.Function2;

public final class g implements Function2 {
    public final GridCells b;
    public final Modifier c;
    public final LazyGridState d;
    public final PaddingValues e;
    public final boolean f;
    public final Arrangement.Horizontal g;
    public final Arrangement.Vertical h;
    public final FlingBehavior i;
    public final boolean j;
    public final OverscrollEffect k;
    public final Function1 l;
    public final int m;
    public final int n;
    public final int o;

    /**
     * The leading ints i, i2 and i3 are stored in m, n and o and forwarded after the Function1,
     * and z and z2 become f and j, so the constructor order differs from the forwarding order.
     */
    public g(
            int i,
            int i2,
            int i3,
            OverscrollEffect overscrollEffect,
            FlingBehavior flingBehavior,
            Arrangement.Horizontal horizontal,
            Arrangement.Vertical vertical,
            PaddingValues paddingValues,
            GridCells gridCells,
            LazyGridState lazyGridState,
            Modifier modifier,
            Function1 function12,
            boolean z,
            boolean z2) {
        this.b = gridCells;
        this.c = modifier;
        this.d = lazyGridState;
        this.e = paddingValues;
        this.f = z;
        this.g = horizontal;
        this.h = vertical;
        this.i = flingBehavior;
        this.j = z2;
        this.k = overscrollEffect;
        this.l = function12;
        this.m = i;
        this.n = i2;
        this.o = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer3 = (Composer)obj;
        // Unboxing obj2 throws NullPointerException if it is null.
        int next = (Integer)obj2;
        // Here the field letters follow the argument positions, with the horizontal arrangement g
        // passed before the vertical h.
        return LazyGridDslKt.a(
                this.b,
                this.c,
                this.d,
                this.e,
                this.f,
                this.g,
                this.h,
                this.i,
                this.j,
                this.k,
                this.l,
                this.m,
                this.n,
                this.o,
                composer3,
                next);
    }
}
