/*
 * Zero-argument function that returns LegacyTextInputMethodRequest.a of the stored request when
 * kind is 0 and Fj.p of the stored Fj otherwise.
 */
package androidx.compose.foundation.text.input.internal;

import com.inmobi.media.Fj;

import functions.Function0;

public final class LegacyRequestThunk implements Function0 {
    /**
     * Only 0 is matched; every other value takes the second branch.
     */
    public final int kind;
    public final Object target;

    public LegacyRequestThunk(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return LegacyTextInputMethodRequest.a((LegacyTextInputMethodRequest)this.target);
            default:
                return Fj.p((Fj)this.target);
        }
    }
}
