package androidx.compose.foundation;

import com.inmobi.media.Mc;

/**
 * Supplier with no target that picks a static call by kind. Kind 0 calls
 * OverscrollConfiguration_androidKt.a(), and every other kind calls Mc.d().
 */
public final class DispatchingSupplier8 implements j30.a_2 {
    public final int kind;

    public DispatchingSupplier8(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return OverscrollConfiguration_androidKt.a();
            default:
                return Mc.d();
        }
    }
}
