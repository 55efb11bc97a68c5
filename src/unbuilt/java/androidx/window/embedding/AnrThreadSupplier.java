/*
 * Supplies one of two values on demand by a kind fixed at construction: kind 0 returns
 * SafeActivityEmbeddingComponentProvider.b0, and any other kind returns k.a called with the name
 * AnrInterceptorThread.
 */
package androidx.window.embedding;

import androidx.media3.exoplayer.offline.k;

import kotlin.jvm.functions.Function0;

public final class AnrThreadSupplier implements Function0 {
    public final int kind;

     public AnrThreadSupplier(int kind) {
         this.kind = kind;
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind){
            case 0:{
                return SafeActivityEmbeddingComponentProvider.b0();
            }
            default:{
                return k.a("AnrInterceptorThread");
            }
        }
    }
}
