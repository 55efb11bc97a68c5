/*
 * Casts its argument to CompositionLocalAccessorScope and returns whatever OverscrollKt.a gives
 * back.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.CompositionLocalAccessorScope;

import j30.l;

public final class CompositionLocalFunction implements l {
    @Override
    public final Object invoke(Object obj) {
        return OverscrollKt.a((CompositionLocalAccessorScope) obj);
    }
}
