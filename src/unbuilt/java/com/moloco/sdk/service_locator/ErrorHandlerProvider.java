/*
 * Builds the error reporting service from the config service and an error API client that wraps
 * the session tracker and persistent transport; ServiceLocator registers it under errorService for
 * getErrorReporter.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.error.ErrorReportingServiceImpl;
import com.moloco.sdk.internal.error.api.ErrorApiClient;
import com.moloco.sdk.internal.services.SessionTracker;
import com.moloco.sdk.internal.services.config.ConfigService;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportLocator;

public final class ErrorHandlerProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        ConfigService settings = (ConfigService) ConfigLocator.configRegistry.getValue();
        SessionTracker tracker = CoreServices.getTracker();
        PersistentTransport transport = (PersistentTransport) PersistentTransportLocator.persistentTransport.getValue();
        // A new ErrorApiClient is built on each invoke(), separate from the one
        // CrashReporterProvider creates.
        ErrorApiClient apiClient = new ErrorApiClient(tracker, transport);

        return new ErrorReportingServiceImpl(settings, apiClient);
    }
}
