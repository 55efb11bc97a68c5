/*
 * A two-argument function whose kind, set once at construction, picks the target: kind 0 hands a
 * SaverScope and the raw second value to SaverKt.a, and other kinds call MolocoSamplesKt.c.
 */
package androidx.compose.runtime.saveable;

import com.moloco.sdk.publisher.InterstitialAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoSamplesKt;

public final class o implements j30.p {
    public final int b;

    public o(final int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke(Object p0, final Object p1) {
        switch (this.b) {
            default: {
                // The casts run before the call, so inputs of the wrong type throw
                // ClassCastException here rather than inside the callee.
                return MolocoSamplesKt.c(
                    (InterstitialAd)p0, (MolocoAdError.AdCreateError)p1);
            }
            case 0: {
                return SaverKt.a(
                    (SaverScope)p0, p1);
            }
        }
    }
}
