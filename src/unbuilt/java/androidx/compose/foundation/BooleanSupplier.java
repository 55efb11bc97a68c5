/*
 * Supplies a boxed Boolean computed from the stored target. Kind 0 reads the target as a
 * ScrollState through ScrollState.a, and any other kind reads it as a TextFieldSelectionState
 * through TextFieldSelectionState_androidKt.a.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt;

public final class BooleanSupplier implements j30.a_2 {
    public final int kind;
    public final Object target;

    public BooleanSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Boolean.valueOf returns the shared TRUE or FALSE instance, so a call allocates
                // no new object.
                return Boolean.valueOf(ScrollState.a((ScrollState) this.target));
            default:
                return Boolean.valueOf(TextFieldSelectionState_androidKt.a((TextFieldSelectionState) this.target));
        }
    }
}
