/*
 * Static holders for Android-backed services, each set during class initialization through
 * u20.m.b. androidServices holds the SessionStoreImpl and contextService the EventManagerImpl,
 * which getSessionStore and getEventManager return cast to their interfaces; sessionStorage,
 * storageService and threadService hold the SessionStorageImpl, StorageService and
 * ThreadServiceImpl.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.services.EventManager;
import com.moloco.sdk.internal.services.SessionStore;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ServicesLocator {
    @NotNull
    public static final u20.v_2 androidServices;
    @NotNull
    public static final u20.v_2 contextService;
    @NotNull
    public static final u20.v_2 sessionStorage;
    @NotNull
    public static final u20.v_2 storageService;
    @NotNull
    public static final u20.v_2 threadService;
    @NotNull
    public static final u20.v_2 toolingEvents;
    @NotNull
    public static final u20.v_2 toolingService;

    static {
        androidServices = u20.m.b(new AndroidServiceProvider());
        contextService = u20.m.b(new ContextServiceProvider());
        storageService = u20.m.b(new StorageProvider());
        threadService = u20.m.b(new ThreadServiceProvider());
        sessionStorage = u20.m.b(new SessionProvider());
        toolingService = u20.m.b(new androidx.compose.runtime.tooling.b_2(1));
        toolingEvents = u20.m.b(new androidx.compose.runtime.tooling.c_2(1));
    }

    @NotNull
    public static SessionStore getSessionStore() {
        // Several providers call this and getEventManager inside their own invoke(), so both serve
        // as shared entry points.
        return (SessionStore) androidServices.getValue();
    }

    @NotNull
    public static EventManager getEventManager() {
        return (EventManager) contextService.getValue();
    }
}
