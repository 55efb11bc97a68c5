/*
 * Static holders for analytics, session, lifecycle, error and Ilrd services, each set during class
 * initialization by passing one provider to u20.m.b. getDeviceStatus casts the lifecycle value to
 * AppLifecycleService, and getErrorReporter casts the error value to ErrorReportingService;
 * MediaRendererProvider calls getErrorReporter twice per invoke().
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.error.ErrorReportingService;
import com.moloco.sdk.internal.services.AppLifecycleService;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ServiceLocator {
    @NotNull
    public static final u20.v_2 analyticsService;
    @NotNull
    public static final u20.v_2 errorService;
    @NotNull
    public static final u20.v_2 ilrdService;
    @NotNull
    public static final u20.v_2 lifecycleService;
    @NotNull
    public static final u20.v_2 sessionService;

    static {
        analyticsService = u20.m.b(new AnalyticsServiceProvider());
        // SessionServiceProvider reads analyticsService and LifecycleServiceProvider reads
        // sessionService, so these three fields form a chain within this class.
        sessionService = u20.m.b(new SessionServiceProvider());
        lifecycleService = u20.m.b(new LifecycleServiceProvider());
        errorService = u20.m.b(new ErrorHandlerProvider());
        ilrdService = u20.m.b(new IlrdProvider());
    }

    @NotNull
    public static AppLifecycleService getDeviceStatus() {
        return (AppLifecycleService) lifecycleService.getValue();
    }

    @NotNull
    public static ErrorReportingService getErrorReporter() {
        return (ErrorReportingService) errorService.getValue();
    }
}
