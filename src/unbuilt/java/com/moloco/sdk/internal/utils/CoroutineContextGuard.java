package com.moloco.sdk.internal.utils;

import j30.l;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import u30.h_2;

/**
 * Runs a block with a marker for its identifier in the coroutine context, so that nested calls can be detected.
 */
public final class CoroutineContextGuard {

    /**
     * Invokes the block with a marker element for the identifier added to the coroutine context.
     * When the marker is already present, the block is invoked directly in the current context.
     */
    @Nullable
    public static final Object withContextIfAbsent(
            @NotNull final e40.a_2 identifier,
            @NotNull final l block,
            @NotNull b30.d continuation
    ) {
        // Check whether the current context already carries the marker
        final ContextKey contextKey = new ContextKey(identifier);
        // The key is rebuilt for every call, so this lookup finds a marker only if ContextKey
        // equality depends on the identifier rather than on the instance.
        if (continuation.getContext().get(contextKey) != null) {
            // On re-entry, run the block without switching the context
            return block.invoke(continuation);
        }

        // To mark the call on the stack we have to put the key to `coroutineContext` of the continuation
        return h_2.f(new ContextKeyElement(contextKey), new GuardedBlock(identifier, block, null), continuation);
    }
}
