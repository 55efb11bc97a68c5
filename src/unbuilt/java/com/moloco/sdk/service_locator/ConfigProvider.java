/*
 * Returns a new ConfigServiceImpl, built with no arguments, on every invoke() call.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.config.ConfigServiceImpl;

public final class ConfigProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        return new ConfigServiceImpl();
    }
}
