/*
 * Function0 whose result is picked by a constructor-fixed kind: 0 yields
 * SafeActivityEmbeddingComponentProvider.y, and any other kind just returns Unit.INSTANCE without
 * doing any work.
 */
package androidx.window.embedding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DefaultValueSupplier implements Function0 {
    public final int kind;

     public DefaultValueSupplier(int kind) {
         this.kind = kind;
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind){
            case 0:{
                return SafeActivityEmbeddingComponentProvider.y();
            }
            default:{
                return Unit.INSTANCE;
            }
        }
    }
}
