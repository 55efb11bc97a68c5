/*
 * Runs on a client config g and calls its a method four times, with keys z1_2.b, h1.b, v0_2.c and
 * i.b. The last registers a DefaultRequestConfigurator wrapped in k.
 */
package com.moloco.sdk.internal.http

import androidx.compose.material.rh_2
import androidx.compose.material.s3_2
import b10.h1
import b10.i
import b10.k
import b10.v0_2
import b10.z1_2
import com.moloco.sdk.internal.services.AppConfig
import com.moloco.sdk.internal.services.ServiceRegistry
import v00.g

internal class HttpClientConfigurator(
    private val serviceRegistry: ServiceRegistry,
    private val appConfig: AppConfig
) : (g) -> Unit {
    override fun invoke(clientConfig: g) {
        clientConfig.a(z1_2.b, s3_2(1))

        clientConfig.a(h1.b, rh_2(2))
        clientConfig.a(v0_2.c, rh_2(2))

        // A new instance is built on each invoke, but every instance shares this registry and
        // config.
        val requestConfigurator = DefaultRequestConfigurator(
            serviceRegistry = serviceRegistry,
            appConfig = appConfig
        )
        // Default request configuration
        clientConfig.a(i.b, k(requestConfigurator, 0))
    }
}
