/*
 * Creates a TransportService from ContextProvider.getContext(null); TransportLocator registers it
 * under transportService, separate from the transport store field.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.TransportService;

public final class PersistentTransportProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        return new TransportService(ContextProvider.getContext(null));
    }
}
