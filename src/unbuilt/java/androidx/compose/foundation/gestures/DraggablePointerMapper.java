/*
 * Holds only an id and routes the argument by it. Id 0 sends it as a PointerType to
 * DraggableElement.a. Id 1 sends it as a TextLayoutResult to ClickableTextKt.a. Any other id sends
 * it as a WindowMetricsCalculator to WindowMetricsCalculator.Companion.b.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.text.ClickableTextKt;
import androidx.compose.ui.input.pointer.PointerType;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.window.layout.WindowMetricsCalculator;

public final class DraggablePointerMapper implements j30.l {
    public final int id;

    public DraggablePointerMapper(int i) {
        id = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (id) {
            case 0:
                return DraggableElement.a((PointerType) obj);
            case 1:
                return ClickableTextKt.a((TextLayoutResult) obj);
            default:
                return WindowMetricsCalculator.Companion.b((WindowMetricsCalculator) obj);
        }
    }
}
