/*
 * Parameterless Function0 that returns SafeActivityEmbeddingComponentProvider.j each time it is
 * invoked.
 */
package androidx.window.embedding;

import kotlin.jvm.functions.Function0;

public final class ProviderJSupplier implements Function0 {
     public ProviderJSupplier() {
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return SafeActivityEmbeddingComponentProvider.j();
    }
}
