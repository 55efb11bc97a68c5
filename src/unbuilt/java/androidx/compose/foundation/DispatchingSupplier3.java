package androidx.compose.foundation;

import com.inmobi.media.Qd;

/**
 * Zero-argument supplier that casts the stored target by kind. Kind 0 casts it to ScrollState for
 * ScrollState.c, and any other kind casts it to Qd for Qd.b.
 */
public final class DispatchingSupplier3 implements j30.a_2 {
    public final int kind;
    public final Object target;

    public DispatchingSupplier3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ScrollState.c((ScrollState) target);
            default:
                return Qd.b((Qd) target);
        }
    }
}
