package androidx.compose.foundation;

import android.view.TextureView;

import j30.l;

/**
 * Casts its argument to TextureView and returns what AndroidExternalSurface_androidKt.a gives.
 */
public final class TextureViewFunction implements l {
    @Override
    public final Object invoke(Object obj) {
        return AndroidExternalSurface_androidKt.a((TextureView) obj);
    }
}
