/*
 * Casts its argument to SemanticsPropertyReceiver and returns the result of ProgressSemanticsKt.b.
 */
package androidx.compose.foundation;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import j30.l;

public final class SemanticsProgressFunction implements l {
    @Override
    public final Object invoke(Object obj) {
        return ProgressSemanticsKt.b((SemanticsPropertyReceiver) obj);
    }
}
