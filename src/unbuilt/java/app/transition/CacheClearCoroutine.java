/*
 * Coroutine body, run through Function2 with a scope and a continuation, that releases every
 * TransitionHandler held in the owner's handlers map and then empties the map. invoke builds a
 * fresh instance through create and runs invokeSuspend at once; the body has no suspension points,
 * so it finishes in that call and returns Unit.
 */
package app.transition;

import java.util.Iterator;
import java.util.Map;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class CacheClearCoroutine extends SuspendLambda implements Function2 {

    public final TransitionManager owner;

    public CacheClearCoroutine(TransitionManager owner, Continuation completion) {
        super(2, completion);

        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CacheClearCoroutine(owner,
            completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CacheClearCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons marker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered as the resume result is rethrown before any handler is touched.
        ResultKt.throwOnFailure(result);

        TransitionManager owner = this.owner;
        Iterator entryIterator = owner.handlers.entrySet().iterator();

        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            ((TransitionHandler) entry.getValue()).release();
        }

        // Clearing only after the loop keeps the map unchanged while its entries are being
        // iterated.
        owner.handlers.clear();

        return Unit.INSTANCE;
    }

}
