/*
 * Zero-argument function that returns CoreTextFieldSemanticsModifierNode.a of the stored node for
 * kind 0, and for any other kind the source given by the stored MiterixBidSource's
 * getDalvaVelSource.
 */
package androidx.compose.foundation.text.input.internal;

import app.miterix.MiterixBidSource;

import functions.Function0;

public final class SemanticsSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public SemanticsSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.a((CoreTextFieldSemanticsModifierNode)this.target);
            default:
                return ((MiterixBidSource)this.target).getDalvaVelSource();
        }
    }
}
