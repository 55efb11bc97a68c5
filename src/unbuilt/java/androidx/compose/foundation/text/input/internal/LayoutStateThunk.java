/*
 * Zero-argument function returning TextLayoutState.a of the stored layout state for kind 0, or
 * Ie.c of the stored Ie for any other kind.
 */
package androidx.compose.foundation.text.input.internal;

import com.inmobi.media.Ie;

import functions.Function0;

public final class LayoutStateThunk implements Function0 {
    public final int kind;
    public final Object target;

    public LayoutStateThunk(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TextLayoutState.a((TextLayoutState)this.target);
            default:
                return Ie.c((Ie)this.target);
        }
    }
}
