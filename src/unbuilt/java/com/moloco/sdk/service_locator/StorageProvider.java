/*
 * Creates a StorageService from ContextProvider.getContext(null); ServicesLocator registers it
 * under storageService.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.services.StorageService;

public final class StorageProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        return new StorageService(ContextProvider.getContext(null));
    }
}
