/*
 * Pairs the incoming argument with an object captured at construction, with the branch picked by
 * id. Id 0 passes a captured j30.a_2 and a PointerInputChange to DragGestureDetectorKt.i. Id 1
 * passes a captured String and a SemanticsPropertyReceiver to SliderKt.n. Any other id passes a
 * captured ReceiveContentNode and a DragAndDropEvent to ReceiveContentNode.a.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.content.ReceiveContentNode;
import androidx.compose.material.SliderKt;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class DragEventMapper implements j30.l {
    public final int id;
    public final Object captured;

    public DragEventMapper(Object obj, int i) {
        id = i;
        captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (id) {
            case 0:
                return DragGestureDetectorKt.i((j30.a_2) captured, (PointerInputChange) obj);
            case 1:
                return SliderKt.n((String) captured, (SemanticsPropertyReceiver) obj);
            default:
                return ReceiveContentNode.a((ReceiveContentNode) captured, (DragAndDropEvent) obj);
        }
    }
}
