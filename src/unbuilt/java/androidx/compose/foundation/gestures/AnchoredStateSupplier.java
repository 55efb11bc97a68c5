/*
 * Acts on the object captured at construction, with the branch chosen by id. Id 0 treats it as an
 * AnchoredDraggableState and returns AnchoredDraggableState.d of it. Any other id reads field a
 * from it as an mg.b_2 and returns AppUpdateManagerFactory.create of that value.
 */
package androidx.compose.foundation.gestures;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

public final class AnchoredStateSupplier implements j30.a_2 {
    public final int id;
    public final Object captured;

    public AnchoredStateSupplier(Object obj, int i) {
        this.id = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return AnchoredDraggableState.d((AnchoredDraggableState) this.captured);
            default:
                return AppUpdateManagerFactory.create(((mg.b_2) this.captured).a);
        }
    }
}
