/*
 * Base for per-network consent adapters. The final iabConsentConsumer forwards a consent status
 * straight to the subclass's iabConsentConsumerInner. When waitInitForConsent is set and the
 * network is not yet initialized, it parks the status in consentAds instead. Only when waiting is
 * enabled, the init block launches a coroutine in the given scope that awaits initCompletable and
 * then applies the parked status once. Subclasses plug in behaviour by overriding the inner
 * consumer, boolConsentConsumer, enableTesting and needConsentInRoW.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.Mediator
import region.Region
import mediation.loader.AdNetworkProvider
import app.consent2.ConsentStatus
import app.coroutines.CoroutineScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import ads.LOGGER
import networkinit.NetworkInit

/**
 * Uniform consent fragment. Determine consent behaviour.
 */
abstract class BaseAdNetworkFragment constructor(
    final override val adNetwork: AdNetwork,
    val context: Context,
    private val waitInitForConsent: Boolean = false,
    scope: CoroutineScope = CoroutineScopes.mainScope
) : AdNetworkProvider {

    /**
     * Certain [AdNetwork] should have consent
     */
    override val needConsentInRoW = false

    override val boolConsentConsumer: ((Boolean, Region) -> Unit)? = null
    open val iabConsentConsumerInner: ((ConsentStatus) -> Unit)? = null
    override val enableTesting: ((Boolean) -> Unit)? = null

    final override val iabConsentConsumer: (ConsentStatus) -> Unit = { consent ->
        if (!waitInitForConsent || isInitialized()) {
            iabConsentConsumerInner?.invoke(consent)
        } else {
            LOGGER.run {
                if (enabled) logger.log(Level.CONFIG, "$adNetwork consent: WAIT for initialization...")
            }
            // Overwrites any earlier parked status, so only the latest one is applied after
            // initialization.
            consentAds.set(consent)
        }
    }

    private val consentAds: AtomicReference<ConsentStatus?> = AtomicReference(null)

    init {
        if (waitInitForConsent) {
            scope.launch {
                initCompletable.await()
                // getAndSet(null) takes the status and empties the slot in one step; if nothing
                // was parked, nothing is applied.
                consentAds.getAndSet(null)?.also { consent ->
                    LOGGER.run {
                        if (enabled) logger.log(Level.CONFIG, "$adNetwork consent: APPLY, network initialized")
                    }

                    iabConsentConsumerInner?.invoke(consent)
                }
            }
        }
    }

    /**
     * Each read of this getter starts a new async job on the main scope rather than returning a
     * shared one.
     */
    open val initCompletable: Deferred<Unit>
        get() = CoroutineScopes.mainScope.async {
            NetworkInit.awaitInit(adNetwork)
        }

    open fun isInitialized(): Boolean {
        return NetworkInit.initializedNetworks.contains(adNetwork)
    }

    fun ConsentStatus.isPersonalized(): Boolean {
        return isPersonalizedFor(adNetwork.networkName)
    }

    /**
     * Null stays null; otherwise keeps the first ten characters and always appends dots, e.g.
     * "abcdefghijkl" gives "abcdefghij...".
     */
    fun String?.shortConsentLog(): String? {
        return this?.run { "${take(10)}..." }
    }

    override fun determineConsentPriority(adItem: Mediator): Int {
        super.determineConsentPriority(adItem)
        // The super result is discarded and 128 is returned unconditionally.
        return 128
    }
}
