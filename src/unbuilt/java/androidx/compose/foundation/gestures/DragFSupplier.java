/*
 * Chooses by id. Id 0 returns DragGestureDetectorKt.f(). Any other id builds a new
 * InterstitialImpl$b around u30.h0_2.a_2.b, so each call on that branch gives a fresh instance.
 */
package androidx.compose.foundation.gestures;

import com.lorrafen.ads.controller.interstitial.InterstitialImpl$b;

public final class DragFSupplier implements j30.a_2 {
    public final int id;

    public DragFSupplier(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return DragGestureDetectorKt.f();
            default:
                return new InterstitialImpl$b(u30.h0_2.a_2.b);
        }
    }
}
