/*
 * Function0 whose kind picks among four sources. Kind 0 calls
 * SafeActivityEmbeddingComponentProvider.c, kind 1 returns Unit, and kind 2 builds a Handler. Any
 * higher kind fetches the instance held by AnalyticsPartnerItem.holder.
 */
package androidx.window.embedding;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import partners.AnalyticsPartnerItem;
import partners.ValueType;

public final class MainHandlerSupplier implements Function0 {
    public final int kind;

     public MainHandlerSupplier(int kind) {
         this.kind = kind;
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind){
            case 0:{
                return SafeActivityEmbeddingComponentProvider.c();
            }
            case 1:{
                return Unit.INSTANCE;
            }
            case 2:{
                // Each call makes a new Handler bound to the main looper, so work posted through
                // it runs on the UI thread.
                return new Handler(Looper.getMainLooper());
            }
            default:{
                return (ValueType) AnalyticsPartnerItem.holder.getInstance();
            }
        }
    }
}
