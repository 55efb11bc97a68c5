/*
 * Coroutine body that locks or unlocks visibility on an element looked up by id on an
 * AdController. A null result from findObject goes to reportMissing and a non-VisibilityChanger to
 * reportUnsupported, both tagged lockVisibility. A VisibilityChanger gets lockVisibility with the
 * captured flag, run through MainThread. The body has no suspension point and returns Unit.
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

public final class LockCoroutine extends SuspendLambda implements Function2 {
    public final String $elementId;
    public final boolean $locked;
    public final AdController this$0;

    public LockCoroutine(AdController adController, String str, Continuation continuation, boolean z) {
        super(2, continuation);
        this.this$0 = adController;
        this.$elementId = str;
        this.$locked = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.$elementId;
        boolean z = this.$locked;
        final LockCoroutine lockCoroutine = new LockCoroutine(this.this$0, str, continuation, z);
        return lockCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Entry point used by coroutine builders: creates the bound copy and runs its body with
        // Unit.
        return ((LockCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any lookup.
        ResultKt.throwOnFailure(result);
        AdController adController = this.this$0;
        String str = this.$elementId;
        final Object element = adController.findObject(str);
        if (element == null) {
            AdController.reportMissing(adController, "lockVisibility", str);
        } else if (VisibilityChanger.class.isInstance(element)) {
            if (VisibilityChanger.class.isInstance(element)) {
                final VisibilityChanger changer = (VisibilityChanger) element;
                final boolean z = this.$locked;
                MainThread.run(new Task() {
                    @Override
                    public final void onRun() {
                        changer.lockVisibility(z);
                    }
                });
            }
        } else {
            AdController.reportUnsupported(adController, "lockVisibility", str, "VisibilityChanger");
        }
        return Unit.INSTANCE;
    }
}
