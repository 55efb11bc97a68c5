/*
 * Holds the user tracker storage field, built through u20.m.b with a UserTrackerStorageProvider;
 * TrackerOrGsonProvider reads it as UserTrackerStorage.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class UserTrackerLocator {
    @NotNull
    public static final u20.v_2 userTrackerService = u20.m.b(new UserTrackerStorageProvider());
}
