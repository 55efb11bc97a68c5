/*
 * Builds an InitService from the event manager, the session store, the UserTracker held in
 * EventsLocator.trackerService and the transport settings; InitLocator registers it under
 * initService.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.init.InitService;
import com.moloco.sdk.internal.services.usertracker.UserTrackerService;

public final class InitProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        return new InitService(
                ServicesLocator.getEventManager(),
                ServicesLocator.getSessionStore(),
                (UserTrackerService) EventsLocator.trackerService.getValue(),
                TransportLocator.getTransportSettings()
        );
    }
}
