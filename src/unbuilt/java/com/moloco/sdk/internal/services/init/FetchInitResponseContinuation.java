/*
 * Keeps InitService2.fetchInitResponse resumable across its suspension points. The app key,
 * mediation info and event recorder are held in fields. invokeSuspend stores the resumed value and
 * then calls fetchInitResponse again with this object.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.recorder.EventRecorder;
import com.moloco.sdk.publisher.MediationInfo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspended state of InitServiceImpl.fetchInitResponse.
@DebugMetadata(c = "com.moloco.sdk.internal.services.init.InitServiceImpl", f = "InitService.kt", l = {94, 107}, m = "fetchInitResponse")
public final class FetchInitResponseContinuation extends ContinuationImpl {

    public InitService2 self;

    public String appKey;

    public MediationInfo mediationInfo;

    public EventRecorder recorder;

    // Holds the value or failure delivered on resume, which the owner reads after re-entry.
    public Object result;

    // Identifies which suspension point the owner continues from.
    public int label;

    public final InitService2 owner;

    public FetchInitResponseContinuation(InitService2 owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit tells the owner that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchInitResponse(null, null, null, this);
    }
}
