/*
 * Hands a ContentDrawScope argument to BorderKt.b and returns its result unchanged.
 */
package androidx.compose.foundation;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import j30.l;

public final class BorderDrawFunction implements l {
    @Override
    public final Object invoke(Object arg) {
        return BorderKt.b((ContentDrawScope) arg);
    }
}
