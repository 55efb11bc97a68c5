/*
 * Zero-argument function that picks its source by kind: 0 calls TextFieldDecoratorModifierNode.t
 * on the stored node, and any other kind calls Fj.k on the target.
 */
package androidx.compose.foundation.text.input.internal;

import com.inmobi.media.Fj;

import functions.Function0;

public final class DecoratorCountThunk implements Function0 {
    public final int kind;
    public final Object target;

    public DecoratorCountThunk(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TextFieldDecoratorModifierNode.t((TextFieldDecoratorModifierNode)this.target);
            // Every non-zero kind reaches here, so the target must then be an Fj.
            default:
                return Fj.k((Fj)this.target);
        }
    }
}
