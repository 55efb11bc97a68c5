/*
 * Holds the crash service field, set during class initialization from u20.m.b with a
 * CrashReporterProvider, whose invoke() builds a CrashHandlerService.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class CrashLocator {
    @NotNull
    public static final u20.v_2 crashService;

    static {
        crashService = u20.m.b((j30.a_2) new CrashReporterProvider());
    }
}
