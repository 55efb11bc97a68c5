/*
 * Builds a SessionService from the analytics service in ServiceLocator and the session tracker
 * from CoreServices.getTracker().
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.SessionService;
import com.moloco.sdk.internal.services.analytics.AnalyticsService;

public final class SessionServiceProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        return new SessionService((AnalyticsService) ServiceLocator.analyticsService.getValue(), CoreServices.getTracker());
    }
}
