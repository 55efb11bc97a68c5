/*
 * Coroutine body that delivers a resolved click to an element looked up by id on an AdController.
 * Each run resolves the id with findObject. It calls reportMissing when nothing is found and
 * reportUnsupported when the object is not a TargetObject. Only a TargetObject gets
 * onClickResolved, posted through MainThread with the click info's target. The body has no
 * suspension point and returns Unit.
 */
package jaldanex;

import elements.TargetObject;
import elements.Task;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.semantics.MainThread;

import util.ClickInfo;

public final class ClickCoroutine extends SuspendLambda implements Function2 {
    public final ClickInfo $clickInfo;
    public final String $elementId;
    public final AdController this$0;

    public ClickCoroutine(AdController adController, String str, Continuation continuation, ClickInfo clickInfo) {
        super(2, continuation);
        this.this$0 = adController;
        this.$elementId = str;
        this.$clickInfo = clickInfo;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.$elementId;
        ClickInfo clickInfo = this.$clickInfo;
        final ClickCoroutine clickCoroutine = new ClickCoroutine(this.this$0, str, continuation, clickInfo);
        return clickCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Two-argument entry point: creates a bound copy, then runs its body once with Unit as the
        // resume value.
        return ((ClickCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so no lookup happens in that case.
        ResultKt.throwOnFailure(result);
        AdController adController = this.this$0;
        String str = this.$elementId;
        final Object element = adController.findObject(str);
        if (element == null) {
            AdController.reportMissing(adController, "onClickResolved", str);
        } else if (TargetObject.class.isInstance(element)) {
            if (TargetObject.class.isInstance(element)) {
                final TargetObject targetObject = (TargetObject) element;
                final ClickInfo clickInfo = this.$clickInfo;
                MainThread.run(new Task() {
                    @Override
                    public final void onRun() {
                        targetObject.onClickResolved(clickInfo.target);
                    }
                });
            }
        } else {
            AdController.reportUnsupported(adController, "onClickResolved", str, "TargetObject");
        }
        return Unit.INSTANCE;
    }
}
