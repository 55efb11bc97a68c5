/*
 * Declares one suspending initialization step that takes the app key, optional mediation info and
 * an ad partner item.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.recorder.AdPartnerItem;
import com.moloco.sdk.publisher.MediationInfo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InitAction {
    /**
     * Mediation info may be null here, unlike in InitService.performInit.
     */
    @Nullable
    Object invoke(@NotNull String appKey, @Nullable MediationInfo mediationInfo, @NotNull AdPartnerItem adPartnerItem, @NotNull ContinuationImpl continuation);
}
