/*
 * Keeps UserTrackerServiceImpl.getIdentifier resumable across its suspension points: two untyped
 * slots hold the locals the owner saves, result receives the resumed value, and invokeSuspend
 * re-enters getIdentifier with this object.
 */
package com.moloco.sdk.internal.services.usertracker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspended state of UserTrackerServiceImpl.getIdentifier.
@DebugMetadata(c = "com.moloco.sdk.internal.services.usertracker.UserTrackerServiceImpl", f = "UserTrackerService.kt", l = {48, 33, 36}, m = "getIdentifier")
public final class GetIdentifierContinuation extends ContinuationImpl {

    // Untyped, so different locals can be saved at different resume points.
    public Object savedValue;

    public Object savedExtra;

    public Object result;

    public int label;

    public final UserTrackerServiceImpl owner;

    public GetIdentifierContinuation(UserTrackerServiceImpl owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit tells the owner that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getIdentifier(this);
    }
}
