/*
 * Coroutine body that asks an element looked up by id on an AdController to repeat. If findObject
 * returns null the id goes to reportMissing, and if the object is not Repeatable it goes to
 * reportUnsupported. Otherwise repeat is called through MainThread.run. The id is the only
 * captured value, and the body returns Unit without suspending.
 */
package jaldanex;

import elements.Repeatable;
import elements.Task;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.semantics.MainThread;

public final class RepeatCoroutine extends SuspendLambda implements Function2 {
    public final String $elementId;
    public final AdController this$0;

    public RepeatCoroutine(AdController adController, String str, Continuation continuation) {
        super(2, continuation);
        this.this$0 = adController;
        this.$elementId = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.$elementId;
        final RepeatCoroutine repeatCoroutine = new RepeatCoroutine(this.this$0, str, continuation);
        return repeatCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RepeatCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        AdController adController = this.this$0;
        String str = this.$elementId;
        final Object element = adController.findObject(str);
        if (element == null) {
            AdController.reportMissing(adController, "repeat", str);
        } else if (Repeatable.class.isInstance(element)) {
            if (Repeatable.class.isInstance(element)) {
                final Repeatable repeatable = (Repeatable) element;
                MainThread.run(new Task() {
                    @Override
                    public final void onRun() {
                        repeatable.repeat();
                    }
                });
            }
        } else {
            AdController.reportUnsupported(adController, "repeat", str, "Repeatable");
        }
        return Unit.INSTANCE;
    }
}
