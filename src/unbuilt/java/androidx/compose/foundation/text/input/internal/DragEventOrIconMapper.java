/*
 * Maps one argument through a helper chosen by kind: 0 passes the stored node and a
 * DragAndDropEvent to TextFieldDecoratorModifierNode.e, other kinds pass the stored String and a
 * SemanticsPropertyReceiver to IconKt.a.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.material.IconKt;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class DragEventOrIconMapper implements functions.Function1 {
    public final int kind;
    /**
     * A TextFieldDecoratorModifierNode when kind is 0, otherwise a String.
     */
    public final Object target;

    public DragEventOrIconMapper(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object argument) {
        switch (this.kind) {
            case 0:
                return TextFieldDecoratorModifierNode.e((TextFieldDecoratorModifierNode)this.target, (DragAndDropEvent)argument);
            default:
                return IconKt.a((String)this.target, (SemanticsPropertyReceiver)argument);
        }
    }
}
