/*
 * Parameterless Function0 that returns SafeActivityEmbeddingComponentProvider.a0 each time it is
 * invoked.
 */
package androidx.window.embedding;

import kotlin.jvm.functions.Function0;

public final class ProviderAaSupplier implements Function0 {
     public ProviderAaSupplier() {
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return SafeActivityEmbeddingComponentProvider.a0();
    }
}
