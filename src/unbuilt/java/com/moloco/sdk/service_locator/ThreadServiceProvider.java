/*
 * Creates a ThreadServiceImpl from ContextProvider.getContext(null);
 * EventsLocator.createEventsCollector reads it through ServicesLocator.threadService.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.services.ThreadServiceImpl;

public final class ThreadServiceProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        return new ThreadServiceImpl(ContextProvider.getContext(null));
    }
}
