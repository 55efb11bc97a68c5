/*
 * Coroutine body for the unmute command. It resolves a named entry through an AdController and, if
 * the entry is Mutable, posts an UnmuteRunnable with the requested volume to the Dispatcher. A
 * null entry, or one of another type, is reported to the controller with the command name instead.
 * create rebuilds the lambda for each continuation, and invoke runs the new copy at once.
 */
package jaldanex;

import control.Mutable;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import runtime.Dispatcher;

public final class UnmuteCoroutine extends SuspendLambda implements Function2 {
    public final AdController bridge;
    public final String name;
    /**
     * Boxed volume, carried unchanged to the runnable, so a null value reaches unmute as null.
     */
    public final Integer volume;

    public UnmuteCoroutine(AdController bridge, String name, Continuation continuation, Integer data) {
        super(2, continuation);
        this.bridge = bridge;
        this.name = name;
        this.volume = data;
    }

    /**
     * Ignores value; the copy keeps the same controller, name and volume.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UnmuteCoroutine(bridge, name, continuation, volume);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UnmuteCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons artifact = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed incoming result before the lookup.
        ResultKt.throwOnFailure(result);
        Object entry = bridge.lookup(name);
        if (entry == null) {
            // A missing entry posts nothing; the controller is only told which command and which
            // name failed.
            AdController.reportNotFound(bridge, "unmute", name);
        } else if (Mutable.class.isInstance(entry)) {
            if (Mutable.class.isInstance(entry)) {
                // The unmute call is handed to the dispatcher rather than made here.
                Dispatcher.post(new UnmuteRunnable(entry, volume));
            }
        } else {
            AdController.reportWrongType(bridge, "unmute", name, "Mutable");
        }
        // Always returns Unit, never the suspended marker.
        return Unit.INSTANCE;
    }
}
