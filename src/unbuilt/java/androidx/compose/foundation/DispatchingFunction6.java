package androidx.compose.foundation;

import androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierNodeImpl28;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.unit.Density;

import j30.l;

/**
 * One-argument function that combines a stored target with its argument. Kind 0 treats the target
 * as a String given to ImageKt.b with a semantics receiver. Other kinds treat it as a
 * TextFieldMagnifierNodeImpl28 given a Density.
 */
public final class DispatchingFunction6 implements l {
    public final int kind;
    public final Object target;

    public DispatchingFunction6(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                // The String target is passed as stored; the code shown neither checks nor copies
                // it.
                return ImageKt.b((String) this.target, (SemanticsPropertyReceiver) obj);
            default:
                return TextFieldMagnifierNodeImpl28.b((TextFieldMagnifierNodeImpl28) this.target, (Density) obj);
        }
    }
}
