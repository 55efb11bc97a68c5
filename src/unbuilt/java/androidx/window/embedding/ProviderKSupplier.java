/*
 * Parameterless Function0 that returns SafeActivityEmbeddingComponentProvider.k each time it is
 * invoked.
 */
package androidx.window.embedding;

import kotlin.jvm.functions.Function0;

public final class ProviderKSupplier implements Function0 {
     public ProviderKSupplier() {
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return SafeActivityEmbeddingComponentProvider.k();
    }
}
