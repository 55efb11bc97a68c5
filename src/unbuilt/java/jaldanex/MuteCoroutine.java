/*
 * Coroutine body that mutes an element looked up by id on an AdController, passing the captured
 * volume to Mutable.mute through MainThread. A missing element is reported through reportMissing
 * and a non-Mutable one through reportUnsupported, naming mute and the expected type Mutable. No
 * suspension happens, and the result is Unit.
 */
package jaldanex;

import elements.Mutable;
import elements.Task;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.semantics.MainThread;

public final class MuteCoroutine extends SuspendLambda implements Function2 {
    public final String $elementId;
    /**
     * Boxed volume; null is forwarded to mute unchanged, so the Mutable decides what no volume
     * means.
     */
    public final Integer $volume;
    public final AdController this$0;

    public MuteCoroutine(AdController adController, String str, Continuation continuation, Integer num) {
        super(2, continuation);
        this.this$0 = adController;
        this.$elementId = str;
        this.$volume = num;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.$elementId;
        Integer num = this.$volume;
        final MuteCoroutine muteCoroutine = new MuteCoroutine(this.this$0, str, continuation, num);
        return muteCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MuteCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result, so a failed resume never reaches the lookup.
        ResultKt.throwOnFailure(result);
        AdController adController = this.this$0;
        String str = this.$elementId;
        final Object element = adController.findObject(str);
        if (element == null) {
            AdController.reportMissing(adController, "mute", str);
        } else if (Mutable.class.isInstance(element)) {
            if (Mutable.class.isInstance(element)) {
                final Mutable mutable = (Mutable) element;
                final Integer num = this.$volume;
                MainThread.run(new Task() {
                    @Override
                    public final void onRun() {
                        mutable.mute(num);
                    }
                });
            }
        } else {
            AdController.reportUnsupported(adController, "mute", str, "Mutable");
        }
        return Unit.INSTANCE;
    }
}
