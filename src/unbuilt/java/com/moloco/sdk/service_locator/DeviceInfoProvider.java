/*
 * Creates a DeviceInfoServiceImpl from ContextProvider.getContext(null) and the event manager from
 * ServicesLocator; TransportLocator registers it under deviceInfo.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.services.DeviceInfoServiceImpl;

public final class DeviceInfoProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        return new DeviceInfoServiceImpl(ContextProvider.getContext(null), ServicesLocator.getEventManager());
    }
}
