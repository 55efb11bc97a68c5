/*
 * Assembles a CrashHandlerService from a config of crash filters, an error API client and an event
 * recorder; the client gets the session tracker from CoreServices and the persistent transport
 * value, the same pair ErrorHandlerProvider uses.
 */
package com.moloco.sdk.service_locator;

import java.util.List;

import com.moloco.sdk.acm.recorder.EventRecorder;
import com.moloco.sdk.acm.recorder.Recorder;
import com.moloco.sdk.internal.error.api.ErrorApiClient;
import com.moloco.sdk.internal.error.crash.CrashHandlerService;
import com.moloco.sdk.internal.error.crash.CrashReportingConfig;
import com.moloco.sdk.internal.error.crash.filters.SdkCrashFilter;
import com.moloco.sdk.internal.services.SessionTracker;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportLocator;

public final class CrashReporterProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        // The first config argument is built here from a single SdkCrashFilter.
        List listOf = v20.u.h(new SdkCrashFilter());

        final SessionTracker tracker = CoreServices.getTracker();
        final PersistentTransport transport = (PersistentTransport) PersistentTransportLocator.persistentTransport.getValue();
        final ErrorApiClient errorApiClient = new ErrorApiClient(tracker, transport);

        // Reading Recorder.Companion forces the Recorder class to initialize before the
        // EventRecorder is built.
        Recorder.Companion.getClass();
        return new CrashHandlerService(new CrashReportingConfig(
                listOf,
                errorApiClient,
                new EventRecorder(null)
        ));
    }
}
