package androidx.compose.foundation;

import com.inmobi.media.Fj;

/**
 * Zero-argument supplier that casts the stored target by kind. Kind 0 casts it to
 * AbstractClickableNode for AbstractClickableNode.b, and any other kind casts it to Fj for Fj.o.
 */
public final class DispatchingSupplier4 implements j30.a_2 {
    public final int kind;
    public final Object target;

    public DispatchingSupplier4(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return AbstractClickableNode.b((AbstractClickableNode) target);
            default:
                return Fj.o((Fj) target);
        }
    }
}
