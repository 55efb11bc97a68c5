package androidx.compose.foundation;

import androidx.compose.foundation.text.input.internal.InputMethodManagerImpl;
import androidx.compose.runtime.retain.RetainedEffectKt;

import com.inmobi.media.Fj;

import j30.l;

/**
 * Zero-argument supplier with four branches, chosen by kind, each of which casts the stored target
 * to what its call needs. Kind 0 calls AbstractClickableNode.a, kind 1 calls
 * InputMethodManagerImpl.a, kind 2 calls RetainedEffectKt.d with an l, and the rest call Fj.m.
 */
public final class DispatchingSupplier1 implements j30.a_2 {
    public final int kind;
    public final Object target;

    public DispatchingSupplier1(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return AbstractClickableNode.a((AbstractClickableNode) target);
            case 1:
                return InputMethodManagerImpl.a((InputMethodManagerImpl) target);
            case 2:
                return RetainedEffectKt.d((l) target);
            // Kinds 3 and up, as well as negatives, land here and require target to be an Fj.
            default:
                return Fj.m((Fj) target);
        }
    }
}
