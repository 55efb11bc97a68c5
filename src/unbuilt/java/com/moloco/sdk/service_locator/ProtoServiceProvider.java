/*
 * Returns a new ProtoServiceImpl with no arguments; CoreServices registers it under protoProvider.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.proto.ProtoServiceImpl;

public final class ProtoServiceProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        return new ProtoServiceImpl();
    }
}
