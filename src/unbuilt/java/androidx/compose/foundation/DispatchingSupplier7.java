package androidx.compose.foundation;

import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;

/**
 * Zero-argument supplier that casts the stored target by kind. Kind 0 casts it to MagnifierNode
 * for MagnifierNode.c, and any other kind casts it to TextFieldSelectionState for
 * TextFieldSelectionState.c.
 */
public final class DispatchingSupplier7 implements j30.a_2 {
    public final int kind;
    public final Object target;

    public DispatchingSupplier7(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MagnifierNode.c((MagnifierNode) target);
            default:
                return TextFieldSelectionState.c((TextFieldSelectionState) target);
        }
    }
}
