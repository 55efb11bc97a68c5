/*
 * Looks up a named entry on an AdController and, when it is a VisibilityChanger, posts an
 * UnlockVisibilityRunnable for it to the Dispatcher. A null lookup result goes to reportNotFound,
 * and an entry of any other type goes to reportWrongType, each tagged with the command name.
 * create copies the lambda for a new continuation, and invoke runs that copy straight away with
 * Unit as its input.
 */
package jaldanex;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import runtime.Dispatcher;

import runtime.VisibilityChanger;

/**
 * The unlockVisibility command handler.
 */
public final class UnlockVisibilityCoroutine extends SuspendLambda implements Function2 {
    /**
     * Controller that both resolves entry names and receives the error reports.
     */
    public final AdController bridge;
    public final String name;

    public UnlockVisibilityCoroutine(AdController bridge, String name, Continuation continuation) {
        super(2, continuation);
        this.bridge = bridge;
        this.name = name;
    }

    /**
     * The value argument is unused; the copy carries only the controller and entry name.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UnlockVisibilityCoroutine(bridge, name, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UnlockVisibilityCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons artifact = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before the controller is touched.
        ResultKt.throwOnFailure(result);
        Object entry = bridge.lookup(name);
        if (entry == null) {
            // Nothing is posted for a missing entry; the controller only receives the report.
            AdController.reportNotFound(bridge, "unlockVisibility", name);
        } else if (VisibilityChanger.class.isInstance(entry)) {
            if (VisibilityChanger.class.isInstance(entry)) {
                // The unlock is deferred to the dispatcher instead of running inside the
                // coroutine.
                Dispatcher.post(new UnlockVisibilityRunnable(entry));
            }
        } else {
            // The expected type name is passed so the report can say what the entry should have
            // been.
            AdController.reportWrongType(bridge, "unlockVisibility", name, "VisibilityChanger");
        }
        // Always returns Unit, so the coroutine completes without suspending.
        return Unit.INSTANCE;
    }
}
