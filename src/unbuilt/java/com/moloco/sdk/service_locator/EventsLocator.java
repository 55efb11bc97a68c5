/*
 * Static holders for event-related services, set during class initialization through u20.m.b, plus
 * a factory for EventsCollector. userTracker gets the repository from TrackerOrGsonProvider kind
 * 0, trackerService a UserTracker built on that repository, and eventsService the
 * TrackingStateHolder from EventsProvider kind 0.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.services.DeviceInfoService;
import com.moloco.sdk.internal.services.NetworkMonitor;
import com.moloco.sdk.internal.services.ThreadService;
import com.moloco.sdk.internal.services.events.EventsCollector;
import com.moloco.sdk.internal.services.proto.ProtoService;
import com.moloco.sdk.internal.services.usertracker.UserTrackerService;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.EventsService;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class EventsLocator {
    @NotNull
    public static final u20.v_2 userTracker;
    @NotNull
    public static final u20.v_2 eventsService;
    @NotNull
    public static final u20.v_2 trackerService;

    static {
        userTracker = u20.m.b((j30.a_2) new TrackerOrGsonProvider(0));
        trackerService = u20.m.b(new UserTrackerServiceProvider());
        eventsService = u20.m.b(new EventsProvider(0));
    }

    @NotNull
    public static EventsCollector createEventsCollector() {
        // Builds a new collector on each call, pulling eight dependencies from ServicesLocator,
        // TransportLocator, CoreServices and this class; AnalyticsServiceProvider calls it once
        // per invoke().
        return new EventsCollector(ServicesLocator.getSessionStore(), (DeviceInfoService) TransportLocator.deviceInfo.getValue(),
                ServicesLocator.getEventManager(), (ThreadService) ServicesLocator.threadService.getValue(),
                (UserTrackerService) EventsLocator.trackerService.getValue(), (NetworkMonitor) CoreServices.networkMonitor.getValue(),
                (ProtoService) CoreServices.protoProvider.getValue(), (EventsService) EventsLocator.eventsService.getValue());
    }
}
