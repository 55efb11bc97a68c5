/*
 * Function1 that casts its argument to EmbeddingBackend and returns EmbeddingBackend.Companion.b
 * applied to it.
 */
package androidx.window.embedding;

import kotlin.jvm.functions.Function1;

public final class BackendCompanionMapper implements Function1 {
     public BackendCompanionMapper() {
     }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return EmbeddingBackend.Companion.b((EmbeddingBackend) obj);
    }
}
