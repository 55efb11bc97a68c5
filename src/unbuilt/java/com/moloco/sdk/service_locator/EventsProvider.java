/*
 * Provider whose result depends on kind; kind 0 returns a new TrackingStateHolder whose state is
 * set to TrackingStateDefaults.DEFAULT, and EventsLocator registers it with kind 0.
 */
package com.moloco.sdk.service_locator;

import com.inmobi.media.La;
import com.moloco.sdk.internal.services.events.TrackingStateDefaults;
import com.moloco.sdk.internal.services.events.TrackingStateHolder;

public final class EventsProvider implements j30.a_2 {
    /**
     * Chosen at construction and read on every invoke(); only 0 has its own case, so 1, -1 or any
     * other value take the default branch.
     */
    public final int kind;

    public EventsProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kind 0 creates a tracking state holder, any other kind delegates to La.a()
        Object trackingStateHolder;
        switch (kind) {
            case 0: {
                TrackingStateHolder holder = new TrackingStateHolder();
                holder.state = TrackingStateDefaults.DEFAULT;
                trackingStateHolder = holder;
                break;
            }
            default: {
                trackingStateHolder = La.a();
                break;
            }
        }
        return trackingStateHolder;
    }
}
