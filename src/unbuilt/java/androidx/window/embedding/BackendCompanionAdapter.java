/*
 * Function1 that casts its argument to EmbeddingBackend and returns EmbeddingBackend.Companion.a
 * applied to it.
 */
package androidx.window.embedding;

import kotlin.jvm.functions.Function1;

public final class BackendCompanionAdapter implements Function1 {
     public BackendCompanionAdapter() {
     }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return EmbeddingBackend.Companion.a((EmbeddingBackend) obj);
    }
}
