/*
 * Keeps InitService2.performInit resumable. The event recorder and metric event survive the
 * suspension in fields. invokeSuspend stores the resumed value in result and calls performInit
 * again with this object, which continues from label.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.MetricEvent;
import com.moloco.sdk.acm.recorder.EventRecorder;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspended state of InitServiceImpl.performInit.
@DebugMetadata(c = "com.moloco.sdk.internal.services.init.InitServiceImpl", f = "InitService.kt", l = {68}, m = "performInit")
public final class PerformInitContinuation extends ContinuationImpl {

    public EventRecorder recorder;

    public MetricEvent event;

    public Object result;

    public int label;

    public final InitService2 owner;

    public PerformInitContinuation(InitService2 owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit tells the owner that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Re-entering with this continuation resumes the single suspension point recorded in
        // label.
        return this.owner.performInit(null, null, this);
    }
}
