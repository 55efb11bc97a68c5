/*
 * Runs as a coroutine body that empties the init cache. create makes a fresh copy bound to the
 * same cache, and invoke builds one and runs it with Unit. invokeSuspend rethrows any failure it
 * is resumed with before it clears storage. It never suspends, so it returns Unit directly.
 */
package com.moloco.sdk.internal.services.init;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

// Clears every entry stored by the init cache.
@DebugMetadata(c = "com.moloco.sdk.internal.services.init.InitCacheImpl$clearAll$2", f = "InitCache.kt", l = {}, m = "invokeSuspend")
public final class InitCacheClearAllContinuation extends SuspendLambda implements Function2 {

    public final InitCache cache;

    public InitCacheClearAllContinuation(InitCache cache, Continuation<? super InitCacheClearAllContinuation> continuation) {
        // Arity 2 matches Function2: a CoroutineScope plus the continuation.
        super(2, (Continuation) continuation);
        this.cache = cache;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance for each start keeps every run's coroutine state separate while all runs
        // share the cache.
        return (Continuation<Unit>) (Continuation) new InitCacheClearAllContinuation(this.cache, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InitCacheClearAllContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value is a failed Result, so a failure skips the clear.
        ResultKt.throwOnFailure(obj);
        // Clear and commit run in one edit, so the entries are removed before Unit is returned.
        this.cache.preferences.edit().clear().commit();
        return Unit.INSTANCE;
    }
}
