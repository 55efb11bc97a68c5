/*
 * Wraps MAX's start for the ads manager. initialize applies the config's settings and suspends
 * until MAX's init callback completes a deferred. That deferred also serves as initJob for the
 * formats to join, and isReady reads it.
 */
package com.lorrafen.ads

import ads.LOGGER
import android.content.Context
import app.config2.NetworksConfigDto
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import networkinit.NetworkInit

/**
 * The mediation SDK, AppLovin MAX. The formats' engines load through it once [initJob] completes.
 */
internal class MaxMediator(val context: Context) {

    val mediator = Mediator.Max

    /**
     * Completed only inside MAX's init callback.
     */
    private val initialized = CompletableDeferred<Unit>()

    /**
     * Exposed as a Job, so callers can join it or check completion but cannot complete it.
     */
    val initJob: Job
        get() = initialized

    val isReady: Boolean
        get() = initialized.isCompleted

    /**
     * Gives the SDK the ads config's MAX settings and starts it; returns once it runs, with its
     * mediated networks marked as initialised.
     */
    suspend fun initialize(config: NetworksConfigDto.MaxConfigDto?) {
        val sdk = AppLovinSdk.getInstance(context)
        config?.sdkExtraParams?.forEach(sdk.settings::setExtraParameter)
        // An int flag: 0 turns the creative debugger off and any other value turns it on; null
        // leaves the setting alone.
        config?.isCreativeDebuggerEnabled?.let { sdk.settings.setCreativeDebuggerEnabled(it != 0) }
        sdk.mediationProvider = AppLovinMediationProvider.MAX
        LOGGER.i { "Initializing ${mediator.sdkName()}" }
        sdk.initializeSdk {
            val networks = sdk.availableMediatedNetworks.map { AdNetwork.fromString(it.name) }
            // MAX itself is added to the reported list along with every mediated network.
            NetworkInit.onInitialized(networks + AdNetwork.ApplovinMax)
            LOGGER.i { "${mediator.sdkName()} initialized, networks $networks" }
            initialized.complete(Unit)
        }
        initialized.await()
    }

    fun showMediationDebugger() {
        AppLovinSdk.getInstance(context).showMediationDebugger()
    }
}
