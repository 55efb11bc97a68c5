/*
 * Wraps the value of PersistentTransportLocator.persistentTransport, cast to PersistentTransport,
 * in a new InitWrapper; InitLocator registers this provider under initWrapper.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.init.InitWrapper;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportLocator;

public final class InitWrapperProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        return new InitWrapper((PersistentTransport) PersistentTransportLocator.persistentTransport.getValue());
    }
}
