/*
 * Declares the initialization service: performInit runs init for an app key and mediation info
 * through a continuation, and clearCache wipes cached init data.
 */
package com.moloco.sdk.internal.services.init;

import androidx.annotation.VisibleForTesting;

import com.moloco.sdk.publisher.MediationInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InitService {
    @Nullable
    Object performInit(@NotNull String appKey, @NotNull MediationInfo mediationInfo, @NotNull ContinuationImpl continuation);

    /**
     * The otherwise value 5 is VisibleForTesting.NONE, which marks clearCache as meant for tests
     * only.
     */
    @VisibleForTesting(otherwise = 5)
    @Nullable
    Object clearCache(@NotNull Continuation<? super Unit> continuation);
}
