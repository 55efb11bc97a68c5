/*
 * Creates an AndroidNetworkMonitor from ContextProvider.getContext(null); CoreServices registers
 * this provider under networkMonitor.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.services.AndroidNetworkMonitor;

public final class AndroidDeviceProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        return new AndroidNetworkMonitor(ContextProvider.getContext(null));
    }
}
