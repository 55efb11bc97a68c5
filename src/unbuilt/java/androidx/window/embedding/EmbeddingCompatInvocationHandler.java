/*
 * Reflective proxy handler that hands each intercepted call's proxy, Method and argument array to
 * EmbeddingCompat.Companion.a and returns its result.
 */
package androidx.window.embedding;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class EmbeddingCompatInvocationHandler implements InvocationHandler {
     public EmbeddingCompatInvocationHandler() {
     }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object obj, Method method, Object[] args) {
        return ((EmbeddingCompat.Companion) null).a(obj, method, args);
    }
}
