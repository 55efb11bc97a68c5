/*
 * Keeps a suspended userAdInteractionExtAsQueryParameter call on owner resumable: value survives
 * the suspension, result receives the resumed value, and invokeSuspend re-enters the owner with
 * this object.
 */
package com.moloco.sdk.internal.services.events;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspended state of the owner's userAdInteractionExtAsQueryParameter call.
@DebugMetadata(c = "com.moloco.sdk.internal.services.events.CustomUserEventBuilderServiceImpl", f = "CustomUserEventBuilderServiceImpl.kt", l = {52}, m = "userAdInteractionExtAsQueryParameter")
public final class UserAdInteractionQueryContinuation extends ContinuationImpl {

    // Kept across the suspension point so the owner can use it after it resumes.
    public String value;

    Object result;

    int label;

    final ValueType owner;

    public UserAdInteractionQueryContinuation(ValueType owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit tells the owner that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // On re-entry the owner reads its state from this continuation.
        return this.owner.userAdInteractionExtAsQueryParameter(0L, null, null, this);
    }
}
