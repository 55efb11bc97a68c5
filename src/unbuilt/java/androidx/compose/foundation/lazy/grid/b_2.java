/*
 * Function1 that captures a Function2 and an int when it is built, then passes both, with the
 * argument cast to LazyGridPrefetchResultScope, to LazyGridCacheWindowScope.a.
 */
package androidx.compose.foundation.lazy.grid;

import functions.Function1;
import functions.Function2;

public final class b_2 implements Function1 {
    public final Function2 b;
    public final int c;

    public b_2(int i, Function2 function2) {
        this.b = function2;
        this.c = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.c;
        return LazyGridCacheWindowScope.a(this.b, i, (LazyGridPrefetchResultScope)obj);
    }
}
