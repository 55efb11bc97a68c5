/*
 * Records init timing, either as an elapsed time alone or as a result state with its time.
 */
package com.moloco.sdk.internal.services.init;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InitTimer {
    @Nullable
    Unit recordElapsed(long time);

    @Nullable
    Unit recordResult(@NotNull InitState initState, long time);
}
