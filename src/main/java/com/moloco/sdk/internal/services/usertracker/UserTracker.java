/*
 * Declares a suspending contract for fetching a user identifier, which resumes through the given
 * continuation.
 */
package com.moloco.sdk.internal.services.usertracker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UserTracker {
    @Nullable
    Object getIdentifier(@NotNull ContinuationImpl continuation);
}
