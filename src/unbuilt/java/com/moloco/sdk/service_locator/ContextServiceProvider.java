/*
 * Creates an EventManagerImpl from ContextProvider.getContext(null); ServicesLocator registers it
 * under contextService for getEventManager.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.services.EventManagerImpl;

public final class ContextServiceProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        return new EventManagerImpl(ContextProvider.getContext(null));
    }
}
