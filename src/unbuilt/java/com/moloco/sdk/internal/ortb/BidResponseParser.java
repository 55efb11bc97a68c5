/*
 * Contract for turning a bid response body into a result, delivered through a continuation.
 */
package com.moloco.sdk.internal.ortb;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BidResponseParser {
    @Nullable
    Object parse(@NotNull String responseBody, @NotNull b30.d continuation);
}
