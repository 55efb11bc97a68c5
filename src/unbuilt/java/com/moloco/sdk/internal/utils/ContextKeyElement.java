/*
 * Wraps one ContextKey as an element that reports that key as its own; get, minusKey and plus pass
 * this element and the argument to static helpers on h_2.a_2.a_3, and fold is done locally.
 */
package com.moloco.sdk.internal.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import j30.p;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import z20.h_2;

/**
 * Coroutine context element that marks the coroutine context with a key, used to detect nested calls.
 */
@StabilityInferred(parameters = 0)
public final class ContextKeyElement implements h_2.a_2 {
    /**
     * Set once in the constructor; getKey returns this same object.
     */
    @NotNull
    public final ContextKey key;

    public ContextKeyElement(@NotNull final ContextKey key) {
        this.key = key;
    }

    @Override
    public final h_2.b_2 getKey() {
        return this.key;
    }

    @Override
    @Nullable
    public final <E extends h_2.a_2> E get(@NotNull final h_2.b_2<E> key) {
        return h_2.a_2.a_3.b(this, key);
    }

    @Override
    @NotNull
    public final h_2 minusKey(@NotNull final h_2.b_2<?> key) {
        return h_2.a_2.a_3.c(this, key);
    }

    @Override
    @NotNull
    public final h_2 plus(@NotNull final h_2 coroutineContext) {
        return h_2.a_2.a_3.d(this, coroutineContext);
    }

    /**
     * Calls operation once with the initial value and this element and returns its result, since a
     * single element has nothing else to visit.
     */
    @Override
    public final <R> R fold(final R r, @NotNull final p<? super R, ? super h_2.a_2, ? extends R> operation) {
        return operation.invoke(r, this);
    }
}
