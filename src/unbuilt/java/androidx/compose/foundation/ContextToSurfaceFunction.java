/*
 * Turns a Context argument into the result of AndroidExternalSurface_androidKt.c, casting it
 * first.
 */
package androidx.compose.foundation;

import android.content.Context;

import j30.l;

public final class ContextToSurfaceFunction implements l {
    @Override
    public final Object invoke(Object obj) {
        return AndroidExternalSurface_androidKt.c((Context) obj);
    }
}
