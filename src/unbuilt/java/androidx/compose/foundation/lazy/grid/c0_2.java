/*
 * Function2 that casts its two arguments to SaverScope and LazyGridState and returns
 * LazyGridState.a applied to them.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.runtime.saveable.SaverScope;

import functions.Function2;

public final class c0_2 implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return LazyGridState.a((SaverScope)obj, (LazyGridState)obj2);
    }
}
