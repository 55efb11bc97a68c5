/*
 * Declares a suspending runner that executes an InitRequest with an ad partner item and init
 * params, resuming through InitRunContinuation.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.InitParams;
import com.moloco.sdk.acm.recorder.AdPartnerItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InitApiRunner {
    @Nullable
    Object run(@NotNull InitRequest request, @NotNull AdPartnerItem adPartnerItem, @NotNull InitParams params, @NotNull InitRunContinuation continuation);
}
