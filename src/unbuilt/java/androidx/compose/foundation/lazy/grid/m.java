/*
 * Function1 that captures one object and returns LazyGridIntervalContent.i for the Integer
 * argument and that object.
 */
package androidx.compose.foundation.lazy.grid;

import functions.Function1;

public final class m implements Function1 {
    public final Object b;

    public m(Object obj) {
        this.b = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        return LazyGridIntervalContent.i((Integer)obj, this.b);
    }
}
