/*
 * Creates an IlrdService from ContextProvider.getContext(null); ServiceLocator registers it under
 * ilrdService.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.ilrd.IlrdService;

public final class IlrdProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        return new IlrdService(ContextProvider.getContext(null));
    }
}
