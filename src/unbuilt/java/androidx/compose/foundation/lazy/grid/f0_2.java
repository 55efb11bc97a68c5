/*
 * Function2 that casts its arguments to SaverScope and LazyGridState and returns the result of
 * LazyGridState.Companion's a for them.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.runtime.saveable.SaverScope;

import functions.Function2;

public final class f0_2 implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LazyGridState.Companion) null).a((SaverScope)obj, (LazyGridState)obj2);
    }
}
