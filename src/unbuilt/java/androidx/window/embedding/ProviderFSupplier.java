/*
 * Parameterless Function0 that returns SafeActivityEmbeddingComponentProvider.f each time it is
 * invoked.
 */
package androidx.window.embedding;

import kotlin.jvm.functions.Function0;

public final class ProviderFSupplier implements Function0 {
     public ProviderFSupplier() {
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return SafeActivityEmbeddingComponentProvider.f();
    }
}
