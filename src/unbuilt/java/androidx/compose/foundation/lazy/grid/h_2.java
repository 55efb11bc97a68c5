/*
 * Function2 that captures all arguments of one LazyGridDslKt.d call when it is built and passes
 * them on with the Composer and Integer given to each invoke. The fields are final, so only those
 * two invoke arguments change between calls; the grid cells, modifier, state, padding,
 * arrangements, fling behavior, flags, Function1 and two ints stay the same.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import functions.Function1;
import functions.Function2;

public final class h_2 implements Function2 {
    public final GridCells b;
    public final Modifier c;
    public final LazyGridState d;
    public final PaddingValues e;
    public final boolean f;
    public final Arrangement.Horizontal g;
    public final Arrangement.Vertical h;
    public final FlingBehavior i;
    public final boolean j;
    public final Function1 k;
    public final int l;
    public final int m;

    /**
     * The ints i and i8 come first here but are stored in l and m and forwarded after the
     * Function1; z and z2 go to f and j.
     */
    public h_2(
            int i,
            int i8,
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
        this.k = function12;
        this.l = i;
        this.m = i8;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer3 = (Composer)obj;
        // Unboxing obj2 throws NullPointerException if it is null.
        int next = (Integer)obj2;
        return LazyGridDslKt.d(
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
                composer3,
                next);
    }
}
