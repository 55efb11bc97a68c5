/*
 * Kind 0 returns SafeActivityEmbeddingComponentProvider.u, kind 1 returns Unit, and any other kind
 * fetches the instance held by ConfigStoreModule.holder.
 */
package androidx.window.embedding;

import configstore.AnalyticsSender;
import configstore.ConfigStore;
import configstore.ConfigStoreModule;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ServiceSupplier implements Function0 {
    public final int kind;

     public ServiceSupplier(int kind) {
         this.kind = kind;
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind){
            case 0:{
                return SafeActivityEmbeddingComponentProvider.u();
            }
            case 1:{
                return Unit.INSTANCE;
            }
            default:{
                // The instance is cast to AnalyticsSender and then to ConfigStore, so it must
                // implement both types or a cast fails.
                return (ConfigStore) (AnalyticsSender) ConfigStoreModule.holder.getInstance();
            }
        }
    }
}
