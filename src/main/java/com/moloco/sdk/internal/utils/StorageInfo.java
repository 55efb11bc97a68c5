/*
 * Immutable value holding a device's available and total storage byte counts, with equality,
 * hashing and text form all derived from both fields.
 */
package com.moloco.sdk.internal.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Storage Info on a device.
 *
 * @property availableBytes Available bytes on the device.
 * @property totalBytes Total bytes on the device.
 */
@StabilityInferred(parameters = 1)
public final class StorageInfo {
    @Override
    @NotNull
    public final String toString() {
        return "StorageInfo(availableBytes=" + this.availableBytes + ", totalBytes=" + this.totalBytes + ')';
    }

    @Override
    public final int hashCode() {
        // Combines both counts as hash(available) * 31 + hash(total); for availableBytes 10 and
        // totalBytes 20 each Long.hashCode is the value itself, giving 310 + 20 = 330.
        return (Long.hashCode(this.availableBytes) * 31) + Long.hashCode(this.totalBytes);
    }

    @Override
    public final boolean equals(@Nullable final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StorageInfo)) {
            return false;
        }
        final StorageInfo storageInfo = (StorageInfo) other;
        // Comparison is by value, so two separate reads with the same two counts are equal and
        // hash alike.
        if (this.availableBytes != storageInfo.availableBytes) {
            return false;
        }
        return this.totalBytes == storageInfo.totalBytes;
    }

    /**
     * Stores both counts as given without checks, so zero, negative values or availableBytes above
     * totalBytes are kept unchanged.
     */
    public StorageInfo(final long availableBytes, final long totalBytes) {
        this.availableBytes = availableBytes;
        this.totalBytes = totalBytes;
    }

    public final long availableBytes;
    public final long totalBytes;
}
