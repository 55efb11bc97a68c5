/*
 * Coroutine body that hides an element looked up by id on one AdController, routing the change
 * through AdController.changeVisibility with a second, parent controller. A null lookup goes to
 * reportMissing and a non-VisibilityChanger to reportUnsupported. Otherwise, through MainThread,
 * changeVisibility receives the parent, the element, false for hidden, whether a delay was
 * supplied, and a HideCallback. The body never suspends.
 */
package jaldanex;

import elements.Task;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.semantics.MainThread;
import app.semantics.VisibilityChanger;

public final class HideCoroutine extends SuspendLambda implements Function2 {
    public final Integer $delay;
    public final String $elementId;
    public final AdController $parent;
    public final AdController this$0;

    public HideCoroutine(AdController adController, String str, Continuation continuation, AdController adController2, Integer num) {
        super(2, continuation);
        this.this$0 = adController;
        this.$elementId = str;
        this.$parent = adController2;
        this.$delay = num;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps both controllers apart: this$0 does the lookup and error reporting, while
        // $parent is what changeVisibility receives.
        AdController adController = this.$parent;
        Integer num = this.$delay;
        final HideCoroutine hideCoroutine = new HideCoroutine(this.this$0, this.$elementId, continuation, adController, num);
        return hideCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HideCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        AdController adController = this.this$0;
        String str = this.$elementId;
        final Object element = adController.findObject(str);
        if (element == null) {
            AdController.reportMissing(adController, "hide", str);
        } else if (VisibilityChanger.class.isInstance(element)) {
            if (VisibilityChanger.class.isInstance(element)) {
                final VisibilityChanger changer = (VisibilityChanger) element;
                final AdController adController2 = this.$parent;
                final Integer num = this.$delay;
                MainThread.run(new Task() {
                    @Override
                    public final void onRun() {
                        // Only the presence of a delay is passed, not its value: a delay of 0
                        // still gives true, and null gives false.
                        boolean z = num != null;
                        HideCallback hideCallback = new HideCallback(changer);
                        AdController.changeVisibility(adController2, changer, false, z, hideCallback);
                    }
                });
            }
        } else {
            AdController.reportUnsupported(adController, "hide", str, "VisibilityChanger");
        }
        return Unit.INSTANCE;
    }
}
