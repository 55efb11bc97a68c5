/*
 * Zero-argument function that returns a boolean, boxed as Object, from one of two static helpers
 * chosen by kind and applied to the stored target.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.room.InvalidationTracker;

import functions.Function0;

public final class BooleanThunk implements Function0 {
    /**
     * Chooses the branch: 0 treats target as a CoreTextFieldSemanticsModifierNode, every other
     * value as an InvalidationTracker, so a mismatched pair fails on the cast.
     */
    public final int kind;
    public final Object target;

    public BooleanThunk(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        final boolean result;
        switch (this.kind) {
            case 0:
                result = CoreTextFieldSemanticsModifierNode.f((CoreTextFieldSemanticsModifierNode)this.target);
                break;
            default:
                result = InvalidationTracker.b((InvalidationTracker)this.target);
                break;
        }
        return result;
    }
}
