/*
 * Builds a UserTracker from a new UserTrackerState and the repository held in
 * EventsLocator.userTracker; EventsLocator registers it under trackerService, read by InitProvider
 * and the events collector.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.usertracker.UserTracker;
import com.moloco.sdk.internal.services.usertracker.UserTrackerRepository;
import com.moloco.sdk.internal.services.usertracker.UserTrackerState;

public final class UserTrackerServiceProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        return new UserTracker(new UserTrackerState(), (UserTrackerRepository) EventsLocator.userTracker.getValue());
    }
}
