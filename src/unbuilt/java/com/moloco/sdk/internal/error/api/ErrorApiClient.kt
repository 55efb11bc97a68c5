package com.moloco.sdk.internal.error.api

import com.moloco.sdk.internal.services.TimeProviderService
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpClient

/**
 * Client for the error API.
 * @property timeProviderService Provides the current time
 * @property httpClient HTTP client for requests
 */
internal class ErrorApiClient(
    private val timeProviderService: TimeProviderService,
    private val httpClient: PersistentHttpClient,
)
