/*
 * Function2 that casts its arguments to LazyGridItemSpanScope and Integer and returns
 * LazyGridIntervalContent.j for them.
 */
package androidx.compose.foundation.lazy.grid;

import functions.Function2;

public final class o implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        LazyGridItemSpanScope lazyGridItemSpanScope = (LazyGridItemSpanScope)obj;
        return LazyGridIntervalContent.j(lazyGridItemSpanScope, (Integer)obj2);
    }
}
