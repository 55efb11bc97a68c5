/*
 * Wraps the transport locator's worker in a new PersistentTransport each time it is invoked.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportWorker

/**
 * PersistentTransport Provider
 * Provides [PersistentTransport].
 */
internal class PersistentTransportProvider2 : () -> PersistentTransport {

    /**
     * The cast throws unless that service is a PersistentTransportWorker.
     */
    override fun invoke(): PersistentTransport = PersistentTransport(
        worker = TransportLocator.transportService.value as PersistentTransportWorker,
    )

}
