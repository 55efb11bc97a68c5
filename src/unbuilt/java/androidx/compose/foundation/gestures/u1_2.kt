/*
 * Acts as a Bundleable.Creator that rebuilds a Rating from a Bundle through Rating.a. Its
 * companion adds two static helpers: one returns zzpv.zzC(value) plus size plus extra, and the
 * other passes its argument to u20.t.b and returns a new t0_2.
 */
package androidx.compose.foundation.gestures

import android.os.Bundle
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Rating
import com.google.android.gms.internal.consent_sdk.zzpv
import kotlin.jvm.internal.t0_2

class u1_2 : Bundleable.Creator<Bundleable?> {
    override fun fromBundle(bundle: Bundle): Bundleable = Rating.a(bundle)

    companion object {
        @JvmStatic
        fun a(value: Int, size: Int, extra: Int): Int = zzpv.zzC(value) + size + extra

        @JvmStatic
        fun b(result: Any?): t0_2<Any?> {
            u20.t.b(result)
            return t0_2()
        }
    }
}
