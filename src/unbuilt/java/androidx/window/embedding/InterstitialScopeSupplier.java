/*
 * Produces a value from its owner by kind. Kind 0 calls SafeActivityEmbeddingComponentProvider.e
 * on the owner. Any other kind treats the owner as an InterstitialImpl and builds a coroutine
 * context for it.
 */
package androidx.window.embedding;

import com.lorrafen.ads.controller.interstitial.InterstitialImpl;

import kotlin.jvm.functions.Function0;

import u30.h0_2;
import u30.u2_2;

import z20.h_2;

public final class InterstitialScopeSupplier implements Function0 {
    public final int kind;
    public final Object owner;

     public InterstitialScopeSupplier(Object owner, int kind) {
         this.kind = kind;
         this.owner = owner;
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind){
            case 0:{
                return SafeActivityEmbeddingComponentProvider.e((SafeActivityEmbeddingComponentProvider) this.owner);
            }
            default:{
                InterstitialImpl interstitialImpl = (InterstitialImpl) this.owner;
                // Combines a fresh u2_2.a element with c1_2.a through h_2's d, then adds the
                // owner's contextElement, read through getValue, with plus.
                return h_2.a_2.a_3.d(u2_2.a(), u30.c1_2.a).plus((h0_2)interstitialImpl.contextElement.getValue());
            }
        }
    }
}
