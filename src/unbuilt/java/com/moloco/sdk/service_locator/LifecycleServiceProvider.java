/*
 * Builds the app lifecycle service from the process-wide lifecycle of ProcessLifecycleOwner and
 * the SessionService held by ServiceLocator; ServiceLocator.getDeviceStatus returns it cast to
 * AppLifecycleService.
 */
package com.moloco.sdk.service_locator;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.moloco.sdk.internal.services.AppLifecycleServiceImpl;
import com.moloco.sdk.internal.services.SessionService;

public final class LifecycleServiceProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        Lifecycle lifecycle = ProcessLifecycleOwner.Companion.get().getLifecycle();
        SessionService sessionService = (SessionService) ServiceLocator.sessionService.getValue();
        return new AppLifecycleServiceImpl(lifecycle, sessionService);
    }
}
