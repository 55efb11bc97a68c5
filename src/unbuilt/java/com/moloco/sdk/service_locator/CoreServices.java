/*
 * Static holders for core services, each set during class initialization by passing one provider
 * to u20.m.b, plus two accessors. getTracker reads sessionManager, whose provider builds a
 * SessionTrackerImpl, and casts it to SessionTracker; ErrorHandlerProvider, CrashReporterProvider
 * and SessionServiceProvider reach the tracker through it.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.services.SessionTracker;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.StorageHelper;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class CoreServices {
    @NotNull
    public static final u20.v_2 networkMonitor;
    @NotNull
    public static final u20.v_2 sessionManager;
    @NotNull
    public static final u20.v_2 protoProvider;
    @NotNull
    public static final u20.v_2 internalComponent;
    @NotNull
    public static final u20.v_2 cacheManager;

    static {
        sessionManager = u20.m.b(new SimpleServiceProvider());
        protoProvider = u20.m.b(new ProtoServiceProvider());
        networkMonitor = u20.m.b(new AndroidDeviceProvider());
        internalComponent = u20.m.b(new InternalComponentProvider());
        cacheManager = u20.m.b(new ActivityManagerProvider());
    }

    @NotNull
    public static StorageHelper createStorageHelper() {
        // Not cached: every call builds a new StorageHelper from ContextProvider.getContext(null).
        return new StorageHelper(ContextProvider.getContext(null));
    }

    @NotNull
    public static SessionTracker getTracker() {
        return (SessionTracker) sessionManager.getValue();
    }
}
