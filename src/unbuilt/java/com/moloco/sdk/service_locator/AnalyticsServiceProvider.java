/*
 * Builds the analytics service from the transport store, a new events collector and the events
 * service value, each read from other locators when invoke() runs.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.analytics.AnalyticsServiceImpl;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.EventsService;

public final class AnalyticsServiceProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        return new AnalyticsServiceImpl(
                TransportLocator.getTransportStore(),
                EventsLocator.createEventsCollector(),
                (EventsService) EventsLocator.eventsService.getValue()
        );
    }
}
