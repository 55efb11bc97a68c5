/*
 * Parameterless Function0 that returns SafeActivityEmbeddingComponentProvider.v each time it is
 * invoked.
 */
package androidx.window.embedding;

import kotlin.jvm.functions.Function0;

public final class ProviderVSupplier implements Function0 {
     public ProviderVSupplier() {
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return SafeActivityEmbeddingComponentProvider.v();
    }
}
