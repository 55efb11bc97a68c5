/*
 * Coroutine body, run through Function2 with a scope and a continuation, that returns the current
 * value field of the held SourceStore. invoke makes a fresh instance through create and runs
 * invokeSuspend at once; with no suspension points, it returns in that first call.
 */
package app.transition;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import store.SourceStore;

public final class SourceFlushCoroutine extends SuspendLambda implements Function2 {

    public final SourceStore source;

    public SourceFlushCoroutine(SourceStore source, Continuation completion) {
        super(2, completion);

        this.source = source;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SourceFlushCoroutine(source,
            completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SourceFlushCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the result is rethrown instead of reading the store.
        ResultKt.throwOnFailure(result);

        return source.value;
    }

}
