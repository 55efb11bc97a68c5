/*
 * Function3 that captures a LazyLayoutMeasureScope, a long and two ints, then on each invoke
 * forwards them, with its two Integer arguments and its Function1, to
 * LazyGridKt$rememberLazyGridMeasurePolicy$1$1.b.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope;

import functions.Function1;
import functions.Function3;

public final class w_2 implements Function3 {
    public final LazyLayoutMeasureScope b;
    public final long c;
    public final int d;
    public final int e;

    public w_2(LazyLayoutMeasureScope lazyLayoutMeasureScope, long j, int i, int i2) {
        this.b = lazyLayoutMeasureScope;
        this.c = j;
        this.d = i;
        this.e = i2;
    }

    @Override // functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Unboxing throws NullPointerException if either Integer argument is null.
        int i = (Integer)obj;
        int i2 = (Integer)obj2;
        Function1 function1 = (Function1)obj3;
        return LazyGridKt$rememberLazyGridMeasurePolicy$1$1.b(this.b, this.c, this.d, this.e, i, i2, function1);
    }
}
