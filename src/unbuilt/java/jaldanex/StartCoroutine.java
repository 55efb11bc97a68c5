/*
 * Coroutine body for the start command. It looks up a named entry on an AdController and, if that
 * entry is Startable, posts a StartRunnable carrying the extra string to the Dispatcher. A missing
 * entry, or one of another type, is reported back to the controller instead. create and invoke
 * follow the suspend-lambda pattern of copying the lambda for each new continuation before running
 * it.
 */
package jaldanex;

import control.Startable;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import runtime.Dispatcher;

public final class StartCoroutine extends SuspendLambda implements Function2 {
    public final String extra;
    public final AdController bridge;
    public final String name;

    public StartCoroutine(AdController bridge, String name, Continuation continuation, String data) {
        super(2, continuation);
        this.bridge = bridge;
        this.name = name;
        this.extra = data;
    }

    /**
     * Returns a new copy bound to the given continuation; the value argument is ignored because
     * all state lives in the captured fields.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new StartCoroutine(bridge, name, continuation, extra);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StartCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons artifact = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result holds a failure, before any lookup happens.
        ResultKt.throwOnFailure(result);
        Object entry = bridge.lookup(name);
        if (entry == null) {
            // Passing both the command and the entry name lets the controller report which command
            // could not find which entry.
            AdController.reportNotFound(bridge, "start", name);
        } else if (Startable.class.isInstance(entry)) {
            if (Startable.class.isInstance(entry)) {
                // The start call itself is handed to the dispatcher rather than run here.
                Dispatcher.post(new StartRunnable(entry, extra));
            }
        } else {
            AdController.reportWrongType(bridge, "start", name, "Startable");
        }
        // Always returns Unit and never the suspended marker, so the body finishes in a single
        // step.
        return Unit.INSTANCE;
    }
}
