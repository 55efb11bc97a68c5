/*
 * Keeps a suspended userAdInteractionExt call on owner resumable. Its fields hold the interaction,
 * three proto parts and a time across the suspension. invokeSuspend stores the resumed value in
 * result and re-enters the owner with this same object.
 */
package com.moloco.sdk.internal.services.events;

import com.moloco.sdk.ProtoMessage;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.UserEventService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspended state of the owner's userAdInteractionExt call.
@DebugMetadata(c = "com.moloco.sdk.internal.services.events.CustomUserEventBuilderServiceImpl", f = "CustomUserEventBuilderServiceImpl.kt", l = {67}, m = "userAdInteractionExt")
public final class UserAdInteractionExtContinuation extends ContinuationImpl {

    // Holds the owner's resume point; invokeSuspend also sets its sign bit.
    int label;

    public ValueType self;

    public UserEventService.AdInteraction interaction;

    public ProtoMessage.Part currentPart;

    public ProtoMessage.Part parentPart;

    public ProtoMessage.Part rootPart;

    public long time;

    Object result;

    final ValueType owner;

    public UserAdInteractionExtContinuation(ValueType owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit tells the owner that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Passing this continuation back lets the owner restore its saved fields and continue from
        // label.
        return this.owner.userAdInteractionExt(0L, null, this);
    }
}
