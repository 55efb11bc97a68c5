/*
 * Kind 0 returns SafeActivityEmbeddingComponentProvider.P. Any other kind returns a new Handler on
 * the main looper, so work posted through it runs on the UI thread.
 */
package androidx.window.embedding;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

public final class ProviderPHandlerSupplier implements Function0 {
    public final int kind;

     public ProviderPHandlerSupplier(int kind) {
         this.kind = kind;
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind){
            case 0:{
                return SafeActivityEmbeddingComponentProvider.P();
            }
            default:{
                return new Handler(Looper.getMainLooper());
            }
        }
    }
}
