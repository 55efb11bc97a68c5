/*
 * Runs on each request builder: passes it to f.a together with a new RequestDefaults built from
 * the registry and app config.
 */
package com.moloco.sdk.internal.http

import b10.i
import com.moloco.sdk.internal.services.AppConfig
import com.moloco.sdk.internal.services.ServiceRegistry
import e10.f

internal class DefaultRequestConfigurator(
    private val serviceRegistry: ServiceRegistry,
    private val appConfig: AppConfig
) : (i.a_2) -> Unit {
    override fun invoke(builder: i.a_2) {
        f.a(
            builder,
            RequestDefaults(
                serviceRegistry = serviceRegistry,
                appConfig = appConfig
            )
        )
    }
}
