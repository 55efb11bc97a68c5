/*
 * Function2 that casts its arguments to SaverScope and LazyGridState and returns the result of
 * LazyGridState.Companion's b for them.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.runtime.saveable.SaverScope;

import functions.Function2;

public final class d0_2 implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LazyGridState.Companion) null).b((SaverScope)obj, (LazyGridState)obj2);
    }
}
