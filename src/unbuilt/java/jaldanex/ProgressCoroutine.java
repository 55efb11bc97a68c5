/*
 * Coroutine body that forwards a playback progress report to an element looked up by id on an
 * AdController. When the id resolves to a Progress, onProgress runs through MainThread with
 * position, duration and percent. Otherwise the id is reported as missing or unsupported under the
 * name progress. The body never suspends and returns Unit.
 */
package jaldanex;

import elements.Progress;
import elements.Task;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.semantics.MainThread;

public final class ProgressCoroutine extends SuspendLambda implements Function2 {
    public final long $duration;
    public final String $elementId;
    public final float $percent;
    public final long $position;
    public final AdController this$0;

    /**
     * Argument order is position, then duration, then percent, for example (controller, id,
     * continuation, 5000, 20000, 0.25f).
     */
    public ProgressCoroutine(AdController adController, String str, Continuation continuation, long j, long j2, float f) {
        super(2, continuation);
        this.this$0 = adController;
        this.$elementId = str;
        this.$position = j;
        this.$duration = j2;
        this.$percent = f;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.$elementId;
        long j = this.$position;
        long j2 = this.$duration;
        float f = this.$percent;
        final ProgressCoroutine progressCoroutine = new ProgressCoroutine(this.this$0, str, continuation, j, j2, f);
        return progressCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProgressCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        AdController adController = this.this$0;
        String str = this.$elementId;
        final Object element = adController.findObject(str);
        if (element == null) {
            AdController.reportMissing(adController, "progress", str);
        } else if (Progress.class.isInstance(element)) {
            if (Progress.class.isInstance(element)) {
                final Progress progress = (Progress) element;
                // The locals swap names: j holds the duration and j2 the position, so
                // onProgress(j2, j, f) still receives position, duration, percent; with the
                // example above that is onProgress(5000, 20000, 0.25f).
                final long j = this.$duration;
                final float f = this.$percent;
                final long j2 = this.$position;
                MainThread.run(new Task() {
                    @Override
                    public final void onRun() {
                        progress.onProgress(j2, j, f);
                    }
                });
            }
        } else {
            AdController.reportUnsupported(adController, "progress", str, "Progress");
        }
        return Unit.INSTANCE;
    }
}
