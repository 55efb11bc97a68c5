/*
 * Provider whose result depends on kind; kind 0 builds the user tracker repository on the storage
 * held by UserTrackerLocator, and EventsLocator uses kind 0 for userTracker.
 */
package com.moloco.sdk.service_locator;

import com.google.gson.GsonBuilder;
import com.moloco.sdk.internal.services.UserTrackerStorage;
import com.moloco.sdk.internal.services.usertracker.UserTrackerRepositoryImpl;

public final class TrackerOrGsonProvider implements j30.a_2 {
    public final int kind;

    public TrackerOrGsonProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kind 0 creates the user tracker repository, any other kind a Gson instance
        Object userTracker;
        switch (kind) {
            case 0: {
                userTracker = new UserTrackerRepositoryImpl((UserTrackerStorage) UserTrackerLocator.userTrackerService.getValue());
                break;
            }
            default: {
                // Each call builds a new Gson with GsonBuilder's default settings, for kind 1, -1
                // or any value other than 0.
                userTracker = new GsonBuilder().create();
                break;
            }
        }
        return userTracker;
    }
}
