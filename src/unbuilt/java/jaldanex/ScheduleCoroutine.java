/*
 * Coroutine body that hands a millisecond value to an element looked up by id on an AdController.
 * A Schedule element gets schedule with the captured millis, posted through MainThread. A null
 * lookup is reported with reportMissing and any other type with reportUnsupported, both under the
 * name schedule. Nothing suspends, and Unit is returned.
 */
package jaldanex;

import elements.Schedule;
import elements.Task;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.semantics.MainThread;

public final class ScheduleCoroutine extends SuspendLambda implements Function2 {
    public final String $elementId;
    /**
     * Passed to schedule as is; no range check happens here, so zero or negative values reach the
     * element unchanged.
     */
    public final long $millis;
    public final AdController this$0;

    public ScheduleCoroutine(AdController adController, String str, Continuation continuation, long j) {
        super(2, continuation);
        this.this$0 = adController;
        this.$elementId = str;
        this.$millis = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.$elementId;
        long j = this.$millis;
        final ScheduleCoroutine scheduleCoroutine = new ScheduleCoroutine(this.this$0, str, continuation, j);
        return scheduleCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScheduleCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result from resumption is rethrown here instead of being treated as a value.
        ResultKt.throwOnFailure(result);
        AdController adController = this.this$0;
        String str = this.$elementId;
        final Object element = adController.findObject(str);
        if (element == null) {
            AdController.reportMissing(adController, "schedule", str);
        } else if (Schedule.class.isInstance(element)) {
            if (Schedule.class.isInstance(element)) {
                final Schedule schedule = (Schedule) element;
                final long j = this.$millis;
                MainThread.run(new Task() {
                    @Override
                    public final void onRun() {
                        schedule.schedule(j);
                    }
                });
            }
        } else {
            AdController.reportUnsupported(adController, "schedule", str, "Schedule");
        }
        return Unit.INSTANCE;
    }
}
