/*
 * Dispatches on kind when invoked: 0 returns TextFieldDecoratorModifierNode.j of the target as a
 * node, and any other kind returns Fj.f of the target as an Fj.
 */
package androidx.compose.foundation.text.input.internal;

import com.inmobi.media.Fj;

import functions.Function0;

public final class DecoratorNodeThunk implements Function0 {
    public final int kind;
    public final Object target;

    public DecoratorNodeThunk(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TextFieldDecoratorModifierNode.j((TextFieldDecoratorModifierNode)this.target);
            default:
                return Fj.f((Fj)this.target);
        }
    }
}
