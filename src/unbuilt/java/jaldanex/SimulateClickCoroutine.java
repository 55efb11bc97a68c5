/*
 * Coroutine body that simulates a touch on an element looked up by id on an AdController. A
 * Clickable element receives simulateClick with the captured ClickPosition through MainThread. A
 * null lookup goes to reportMissing and any other object to reportUnsupported. The body returns
 * Unit without suspending.
 */
package jaldanex;

import elements.Clickable;
import elements.Task;

import input.ClickPosition;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.semantics.MainThread;

public final class SimulateClickCoroutine extends SuspendLambda implements Function2 {
    public final String $elementId;
    /**
     * Touch position replayed on the element; it is passed through unchanged.
     */
    public final ClickPosition $touchPoint;
    public final AdController this$0;

    public SimulateClickCoroutine(AdController adController, String str, Continuation continuation, ClickPosition touchPoint) {
        super(2, continuation);
        this.this$0 = adController;
        this.$elementId = str;
        this.$touchPoint = touchPoint;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.$elementId;
        ClickPosition touchPoint = this.$touchPoint;
        final SimulateClickCoroutine simulateClickCoroutine = new SimulateClickCoroutine(this.this$0, str, continuation, touchPoint);
        return simulateClickCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SimulateClickCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Failure results are rethrown here, so the lookup only runs after a successful resume.
        ResultKt.throwOnFailure(result);
        AdController adController = this.this$0;
        String str = this.$elementId;
        final Object element = adController.findObject(str);
        if (element == null) {
            AdController.reportMissing(adController, "simulateClick", str);
        } else if (Clickable.class.isInstance(element)) {
            if (Clickable.class.isInstance(element)) {
                final Clickable clickable = (Clickable) element;
                final ClickPosition touchPoint = this.$touchPoint;
                MainThread.run(new Task() {
                    @Override
                    public final void onRun() {
                        clickable.simulateClick(touchPoint);
                    }
                });
            }
        } else {
            AdController.reportUnsupported(adController, "simulateClick", str, "AdElement");
        }
        return Unit.INSTANCE;
    }
}
