/*
 * Returns a new InternalComponent, built with no arguments; CoreServices registers it under
 * internalComponent.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.InternalComponent;

public final class InternalComponentProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        return new InternalComponent();
    }
}
