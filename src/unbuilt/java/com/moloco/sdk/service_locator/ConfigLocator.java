/*
 * Holds one static field, set during class initialization from u20.m.b with a ConfigProvider;
 * other providers read it through getValue().
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ConfigLocator {
    @NotNull
    public static final u20.v_2 configRegistry;

    static {
        configRegistry = u20.m.b((j30.a_2) new ConfigProvider());
    }
}
