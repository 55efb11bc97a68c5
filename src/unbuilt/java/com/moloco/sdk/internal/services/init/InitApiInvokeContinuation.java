/*
 * Keeps InitApiImpl.invoke resumable. Its fields carry the ad partner item, metric event, service
 * registry, app config and two untyped saved values through each suspension. invokeSuspend records
 * the resumed value and then calls invoke again with this object, so the owner continues where it
 * stopped.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.MetricEvent;
import com.moloco.sdk.acm.recorder.AdPartnerItem;
import com.moloco.sdk.internal.services.AppConfig;
import com.moloco.sdk.internal.services.ServiceRegistry;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspended state of InitApiImpl.invoke.
@DebugMetadata(c = "com.moloco.sdk.internal.services.init.InitApiImpl", f = "InitApi.kt", l = {67, 157, 99}, m = "invoke")
public final class InitApiInvokeContinuation extends ContinuationImpl {

    public int label;

    public InitApiImpl self;

    // Untyped, so the owner can store locals of different types at different suspension points.
    public Object savedValue;

    public Object savedExtra;

    public AdPartnerItem adPartnerItem;

    public MetricEvent event;

    public ServiceRegistry serviceRegistry;

    public AppConfig appConfig;

    public Object result;

    public final InitApiImpl owner;

    public InitApiInvokeContinuation(InitApiImpl owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit tells the owner that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, null, null, this);
    }
}
