/*
 * Static holders for the init wrapper, init service and init callbacks, each set during class
 * initialization through u20.m.b, plus a shared SDK instance slot.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.SdkInstance;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class InitLocator {
    @NotNull
    public static final InitLocator INSTANCE = new InitLocator();
    /**
     * Volatile, so a value written on one thread is seen by reads on others; it holds null until
     * code assigns it.
     */
    @Nullable
    public static volatile SdkInstance sdkInstance;
    @NotNull
    public static final u20.v_2 initCallbacks;
    @NotNull
    public static final u20.v_2 initService;
    @NotNull
    public static final u20.v_2 initWrapper;

    static {
        initWrapper = u20.m.b(new InitWrapperProvider());
        initService = u20.m.b(new InitProvider());
        initCallbacks = u20.m.b(new InitServiceProvider());
    }
}
