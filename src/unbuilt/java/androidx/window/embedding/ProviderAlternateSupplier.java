/*
 * Function0 choosing by a constructor-fixed kind: kind 0 returns
 * SafeActivityEmbeddingComponentProvider.a, and any other kind returns the instance from
 * Identification.holder, cast to Identification.
 */
package androidx.window.embedding;

import app.identification.Identification;

import kotlin.jvm.functions.Function0;

public final class ProviderAlternateSupplier implements Function0 {
    public final int kind;

     public ProviderAlternateSupplier(int kind) {
         this.kind = kind;
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind){
            case 0:{
                return SafeActivityEmbeddingComponentProvider.a();
            }
            default:{
                return (Identification) Identification.holder.getInstance();
            }
        }
    }
}
