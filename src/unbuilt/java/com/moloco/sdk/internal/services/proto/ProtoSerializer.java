/*
 * Turns a ProtoMessage into a non-null String.
 */
package com.moloco.sdk.internal.services.proto;

import com.moloco.sdk.ProtoMessage;

import org.jetbrains.annotations.NotNull;

public interface ProtoSerializer {
    @NotNull
    String serialize(@NotNull ProtoMessage message);
}
