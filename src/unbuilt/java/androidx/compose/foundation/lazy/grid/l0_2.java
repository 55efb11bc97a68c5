/*
 * Function1 whose constructor int picks the call: 0 casts the argument to Integer and passes it to
 * LazyGridStateKt.d, and any other value passes the argument unchanged to
 * RetainedValuesStoreRegistry.a.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.runtime.retain.RetainedValuesStoreRegistry;

import functions.Function1;

public final class l0_2 implements Function1 {
    public final int b;

    public l0_2(int i) {
        this.b = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return LazyGridStateKt.d((Integer)obj);
            default:
                return RetainedValuesStoreRegistry.a(obj);
        }
    }
}
