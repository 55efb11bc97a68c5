/*
 * Parameterless Function0 that returns SafeActivityEmbeddingComponentProvider.m each time it is
 * invoked.
 */
package androidx.window.embedding;

import kotlin.jvm.functions.Function0;

public final class ProviderMmSupplier implements Function0 {
     public ProviderMmSupplier() {
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return SafeActivityEmbeddingComponentProvider.m();
    }
}
