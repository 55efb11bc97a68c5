/*
 * Function0 picked by a constructor-fixed kind: kind 0 returns
 * SafeActivityEmbeddingComponentProvider.V, and any other kind returns Ve.e.
 */
package androidx.window.embedding;

import com.inmobi.media.Ve;

import kotlin.jvm.functions.Function0;

public final class VeEntrySupplier implements Function0 {
    public final int kind;

     public VeEntrySupplier(int kind) {
         this.kind = kind;
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind){
            case 0:{
                return SafeActivityEmbeddingComponentProvider.V();
            }
            default:{
                return Ve.e();
            }
        }
    }
}
