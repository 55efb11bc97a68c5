/*
 * Zero-argument function returning TextFieldDecoratorModifierNode.r of the stored node for kind 0,
 * or Fj.g of the stored Fj for any other kind.
 */
package androidx.compose.foundation.text.input.internal;

import com.inmobi.media.Fj;

import functions.Function0;

public final class FjGetterThunk implements Function0 {
    public final int kind;
    public final Object target;

    public FjGetterThunk(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TextFieldDecoratorModifierNode.r((TextFieldDecoratorModifierNode)this.target);
            default:
                return Fj.g((Fj)this.target);
        }
    }
}
