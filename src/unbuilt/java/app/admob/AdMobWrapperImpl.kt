/*
 * Wraps AdMob setup for the ad-network layer. Construction applies the initial config and starts a
 * background wait that mutes ads once the tracker reports this network initialized. initSdk runs
 * MobileAds.initialize, then reports completion to the caller and to the tracker.
 */
package app.admob

import app.admob.config.AdMobConfig
import app.ads.di.NetworkWrapperDi
import app.ads.network.AdNetworkWrapper
import app.ads.network.InitCompleteCallback
import app.ads.network.InitErrorCallback
import app.ads.network.NetworkInitTracker
import app.config.ConfigStore
import app.coroutines.CoroutineScopes
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.launch

internal class AdMobWrapperImpl(
    initialConfig: AdMobConfig,
    configStore: ConfigStore,
    dependencies: NetworkWrapperDi
) : AdNetworkWrapper<AdMobConfig>(AdNetwork.AdMob, initialConfig, dependencies), AdWrapper {

    val adapter by lazy(AdapterInitializer(configStore, 0))

    init {
        applyConfig(initialConfig)
        // runCatching swallows any failure, cancellation included, so muting is simply skipped and
        // never reaches the scope's exception handler.
        CoroutineScopes.rootScope.launch {
            runCatching {
                NetworkInitTracker.awaitInit(adNetwork)
                MobileAds.setAppMuted(true)
            }
        }
    }

    override fun initSdk(onComplete: InitCompleteCallback, onError: InitErrorCallback) {
        MobileAds.initialize(context) {
            onComplete()
            NetworkInitTracker.markInitialized(AdNetwork.GoogleAdManager, "AdMobWrapper")
        }
    }
}
