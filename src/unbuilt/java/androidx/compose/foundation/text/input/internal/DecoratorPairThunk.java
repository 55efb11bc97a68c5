/*
 * Returns, on each call, TextFieldDecoratorModifierNode.p of the stored node for kind 0, or Fj.j
 * of the stored Fj for any other kind.
 */
package androidx.compose.foundation.text.input.internal;

import com.inmobi.media.Fj;

import functions.Function0;

public final class DecoratorPairThunk implements Function0 {
    public final int kind;
    public final Object target;

    public DecoratorPairThunk(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TextFieldDecoratorModifierNode.p((TextFieldDecoratorModifierNode)this.target);
            default:
                return Fj.j((Fj)this.target);
        }
    }
}
