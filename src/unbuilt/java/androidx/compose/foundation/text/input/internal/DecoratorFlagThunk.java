/*
 * Zero-argument function that returns TextFieldDecoratorModifierNode.z of the stored node when
 * kind is 0, and Fj.h of the target for every other kind.
 */
package androidx.compose.foundation.text.input.internal;

import com.inmobi.media.Fj;

import functions.Function0;

public final class DecoratorFlagThunk implements Function0 {
    public final Object target;
    /**
     * Fixed at construction; the type the target must have follows from it.
     */
    public final int kind;

    public DecoratorFlagThunk(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return TextFieldDecoratorModifierNode.z((TextFieldDecoratorModifierNode)this.target);
            }
            default: {
                return Fj.h((Fj)this.target);
            }
        }
    }
}
