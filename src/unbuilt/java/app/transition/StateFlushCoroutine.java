/*
 * Coroutine body, run through Function2 with a scope and a continuation, that returns whatever
 * flush on the held StateStore returns. invoke makes a fresh instance through create and runs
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

import store.StateStore;

public final class StateFlushCoroutine extends SuspendLambda implements Function2 {

    public final StateStore state;

    public StateFlushCoroutine(StateStore state, Continuation completion) {
        super(2, completion);

        this.state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StateFlushCoroutine(state,
            completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StateFlushCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the result is rethrown before flush is called.
        ResultKt.throwOnFailure(result);

        return state.flush();
    }

}
