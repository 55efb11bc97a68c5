/*
 * Each invoke call reads the data source from the ILRD service in the service locator.
 */
package com.moloco.sdk.internal.services.bidtoken.providers;

public final class IlrdSignalProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        return ((com.moloco.sdk.internal.ilrd.IlrdService) com.moloco.sdk.service_locator.ServiceLocator.ilrdService.getValue()).dataSource;
    }
}
