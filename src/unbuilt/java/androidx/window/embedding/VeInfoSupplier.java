/*
 * Function0 picked by a constructor-fixed kind: kind 0 returns
 * SafeActivityEmbeddingComponentProvider.g, and any other kind returns Ve.i.
 */
package androidx.window.embedding;

import com.inmobi.media.Ve;

import kotlin.jvm.functions.Function0;

public final class VeInfoSupplier implements Function0 {
    public final int kind;

     public VeInfoSupplier(int kind) {
         this.kind = kind;
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind){
            case 0:{
                return SafeActivityEmbeddingComponentProvider.g();
            }
            default:{
                return Ve.i();
            }
        }
    }
}
