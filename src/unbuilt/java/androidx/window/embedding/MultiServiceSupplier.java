/*
 * Six-way Function0 selected by a constructor-fixed kind. Kind 0 delegates to
 * SafeActivityEmbeddingComponentProvider.g0 and kind 1 returns Unit. Kinds 2 to 4 create or fetch
 * service objects. Any kind above 4 returns a fresh InterstitialStore.
 */
package androidx.window.embedding;

import androidx.media3.exoplayer.offline.k;

import com.google.android.play.agesignals.testing.FakeAgeSignalsManager;
import com.inmobi.media.Yc;

import interstitials.InterstitialStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MultiServiceSupplier implements Function0 {
    public final int kind;

     public MultiServiceSupplier(int kind) {
         this.kind = kind;
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind){
            case 0:{
                return SafeActivityEmbeddingComponentProvider.g0();
            }
            case 1:{
                return Unit.INSTANCE;
            }
            case 2:{
                // A new instance is made on each call, so no state carries over between
                // invocations.
                return new FakeAgeSignalsManager();
            }
            case 3:{
                // Passes the thread name AnrInterceptorThread to k.a.
                return k.a("AnrInterceptorThread");
            }
            case 4:{
                return Yc.a();
            }
            default:{
                return new InterstitialStore();
            }
        }
    }
}
