/*
 * Static holders for transport config, transport store, device info and transport service, each
 * set during class initialization through u20.m.b. getTransportSettings casts the config value to
 * v00.c_2 for InitProvider and MediaRendererProvider, and getTransportStore casts the store value
 * to TransportStore for AnalyticsServiceProvider.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.foundation.b1_2;
import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.TransportStore;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class TransportLocator {
    @NotNull
    public static final u20.v_2 transportConfig;
    @NotNull
    public static final u20.v_2 transportStore;
    @NotNull
    public static final u20.v_2 deviceInfo;
    @NotNull
    public static final u20.v_2 transportService;

    static {
        transportConfig = u20.m.b(new b1_2(1));
        deviceInfo = u20.m.b(new DeviceInfoProvider());
        transportService = u20.m.b(new PersistentTransportProvider());
        transportStore = u20.m.b(new PersistentTransportProvider2());
    }

    @NotNull
    public static v00.c_2 getTransportSettings() {
        return (v00.c_2) transportConfig.getValue();
    }

    @NotNull
    public static TransportStore getTransportStore() {
        return (TransportStore) transportStore.getValue();
    }
}
