/*
 * Function2 that stores every argument of one LazyGridDslKt.b call when it is built and passes
 * them on each time it is invoked with a Composer and an Integer. The fields are final, so only
 * those two invoke arguments change between calls; the grid cells, modifier, state, padding,
 * arrangements, fling behavior, two flags, Function1 and two ints stay the same.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import functions.Function1;
import functions.Function2;

public final class d implements Function2 {
    public final GridCells b;
    public final Modifier c;
    public final LazyGridState d;
    public final PaddingValues e;
    public final boolean f;
    public final Arrangement.Vertical g;
    public final Arrangement.Horizontal h;
    public final FlingBehavior i;
    public final boolean j;
    public final Function1 k;
    public final int l;
    public final int m;

    /**
     * The constructor takes its arguments in a different order from the one in which they are
     * forwarded: the ints i and i8 come first but are stored in l and m and passed last, and z and
     * z2 go to f and j.
     */
    public d(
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
        this.g = vertical;
        this.h = horizontal;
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
        // The horizontal arrangement h is passed before the vertical g, the reverse of their field
        // letters.
        return LazyGridDslKt.b(
                this.b,
                this.c,
                this.d,
                this.e,
                this.f,
                this.h,
                this.g,
                this.i,
                this.j,
                this.k,
                this.l,
                this.m,
                composer3,
                next);
    }
}
