/*
 * Returns CoreTextFieldSemanticsModifierNode.g of the stored node for kind 0, or asks the stored
 * bid source for its pre-bid source otherwise.
 */
package androidx.compose.foundation.text.input.internal;

import app.miterix.MiterixBidSource;

import functions.Function0;

/**
 * kind 0 expects a semantics node; any other value expects an MiterixBidSource.
 */
public final class SemanticsOrWebThunk implements Function0 {
    public final int kind;
    public final Object target;

    public SemanticsOrWebThunk(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.g((CoreTextFieldSemanticsModifierNode)this.target);
            default:
                // getPreBidSource is called afresh on every invoke, so nothing is cached here.
                return ((MiterixBidSource)this.target).getPreBidSource();
        }
    }
}
