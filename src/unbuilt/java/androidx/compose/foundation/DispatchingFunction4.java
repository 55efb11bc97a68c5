package androidx.compose.foundation;

import android.view.SurfaceView;

import androidx.compose.foundation.lazy.grid.LazyGridStateKt;

import j30.l;

/**
 * Dispatches on kind with no stored target. Kind 0 passes a SurfaceView to
 * AndroidExternalSurface_androidKt.f, and other kinds pass an Integer to LazyGridStateKt.b.
 */
public final class DispatchingFunction4 implements l {
    public final int kind;

    public DispatchingFunction4(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 0:
                return AndroidExternalSurface_androidKt.f((SurfaceView) argument);
            default:
                return LazyGridStateKt.b((Integer) argument);
        }
    }
}
