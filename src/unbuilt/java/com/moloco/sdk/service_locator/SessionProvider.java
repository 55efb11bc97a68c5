/*
 * Creates a SessionStorageImpl from ContextProvider.getContext(null); ServicesLocator registers it
 * under sessionStorage, read by the media downloader and cache manager.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.services.SessionStorageImpl;

public final class SessionProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        return new SessionStorageImpl(ContextProvider.getContext(null));
    }
}
