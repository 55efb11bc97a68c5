/*
 * Creates a SessionStoreImpl from ContextProvider.getContext(null); ServicesLocator registers it
 * under androidServices for getSessionStore.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.services.SessionStoreImpl;

public final class AndroidServiceProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        return new SessionStoreImpl(ContextProvider.getContext(null));
    }
}
