/*
 * Routes one argument by the id set at construction: id 0 hands it unchanged to the
 * AnchoredDraggableState companion's c, and any other id casts it to TextLayoutResult for
 * BasicTextFieldKt.w.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.ui.text.TextLayoutResult;

public final class AnchoredCTextMapper implements j30.l {
    public final int id;

    public AnchoredCTextMapper(int i) {
        id = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (id) {
            case 0:
                return ((AnchoredDraggableState.Companion) null).c(obj);
            default:
                return BasicTextFieldKt.w((TextLayoutResult) obj);
        }
    }
}
