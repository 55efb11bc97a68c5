/*
 * Supplies a value on demand through Function0, choosing its source by the kind fixed at
 * construction: kind 0 asks SafeActivityEmbeddingComponentProvider.Y, and any other kind asks
 * aa_2.b.
 */
package androidx.window.embedding;

import com.inmobi.media.aa_2;

import kotlin.jvm.functions.Function0;

public final class AdBidderSupplier implements Function0 {
    public final int kind;

     public AdBidderSupplier(int kind) {
         this.kind = kind;
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind){
            case 0:{
                return SafeActivityEmbeddingComponentProvider.Y();
            }
            default:{
                return aa_2.b();
            }
        }
    }
}
