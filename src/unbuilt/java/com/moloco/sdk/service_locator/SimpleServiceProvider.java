/*
 * Returns a new SessionTrackerImpl; CoreServices registers this provider under sessionManager,
 * which getTracker reads.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.SessionTrackerImpl;

public final class SimpleServiceProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        return new SessionTrackerImpl();
    }
}
