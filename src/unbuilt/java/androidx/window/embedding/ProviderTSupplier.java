/*
 * Parameterless Function0 that returns SafeActivityEmbeddingComponentProvider.t each time it is
 * invoked.
 */
package androidx.window.embedding;

import kotlin.jvm.functions.Function0;

public final class ProviderTSupplier implements Function0 {
     public ProviderTSupplier() {
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return SafeActivityEmbeddingComponentProvider.t();
    }
}
