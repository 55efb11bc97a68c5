/*
 * Called at process start, it wires the modules in dependency order. The lifecycle trackers,
 * identification, connection manager and device info go into the consent module. The config comes
 * next, with its request gate, metrics and A/B groups hooked up. The ads SDK is then built from
 * the config's ads section, and the tracking flows are collected last. Each flow is collected in
 * CoroutineScopes.primaryScope, so it lasts as long as that scope.
 */
package bootstrap

import W2.CrashMonitor
import abtest.flow.AbTestServiceProvider
import analytics.Analytics
import android.content.Context
import app.config2.AdsConfigDto
import app.consent2.ConsentComponent
import app.scopes3.CoroutineScopes
import app.firebase.ConsentCollector
import app.identification.Identification
import app.network2.ConnectionManager
import com.lorrafen.ads.Ads
import com.lorrafen.ads.AdsManagerImpl
import com.lorrafen.fcm.Fcm
import config4.Config
import config4.ConfigRequestGate
import device.DeviceInfo
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lanvitec.LanviTecImpl
import metrics.MetricsProvider
import mn.Lifecycle
import no.RateComponent
import update.UpdateChecker
import valderia.ValdeRiaPrefs

/**
 * Sets the SDK up at process start: the crash monitor, the lifecycle trackers, the identifiers, the
 * connection manager, the consent engine, the remote config with its product metrics and A/B
 * groups, the ads SDK, the rate prompt and push messaging.
 */
object ModulesBootstrap {

    /**
     * Must run before Ads.getController() is used, as only this sets Ads.controller.
     */
    fun initialize(context: Context) {
        CrashMonitor.init(context)
        val lifecycle = Lifecycle.init(context)
        val identification = Identification.init(context)
        val connectionManager = ConnectionManager.get(context)
        val deviceInfo = DeviceInfo(context)
        UpdateChecker.init(context)
        RateComponent.init(context)

        val component = ConsentComponent(Analytics.get())
        // The module takes the component itself, so it is assigned after the component exists.
        component.consentModule = ConsentModule(
            context,
            component,
            connectionManager,
            identification,
            lifecycle.applicationTracker(),
            lifecycle.activityTracker(),
            lifecycle.sessionTracker(),
            Analytics.get(),
            deviceInfo,
            ConfigRequestGate,
        )
        // Published only once its module is set, so readers of instance find the module there.
        ConsentComponent.instance = component

        // The config sends requests once the consent engine allows them.
        val config = Config.get(context) as Config
        // filterNotNull skips nulls, so the config is told only once the gate holds a value.
        ConfigRequestGate.requestsAllowed.filterNotNull()
            .onEach(config::setConfigRequestAllowed)
            .launchIn(CoroutineScopes.primaryScope)
        // The product metrics and the A/B groups go out with the config's requests.
        MetricsProvider.init(context, config)
        AbTestServiceProvider.init(context, config)
        // The cross-promo ads read the cross-promo config that the config's requests fetch.
        LanviTecImpl.holder.get(context)

        // The ads SDK reads the remote config's ads section, or its defaults where the config has none.
        val adsConfig = config.observeConfig({ it?.ads ?: AdsConfigDto() }, true).filterNotNull()
        // From here on, Ads.getController() returns this controller instead of throwing.
        Ads.controller = AdsManagerImpl(context, component, adsConfig, ValdeRiaPrefs(context), CrashMonitor.instanceProvider.get())

        Fcm.holder.get(context)
        // Adjust's session count is read once the consent allows the ad id to be tracked.
        identification.adIdTracking
            .onEach(lifecycle.adjustTracker()::onConsentChanged)
            .launchIn(CoroutineScopes.primaryScope)
        // Firebase starts once the consent allows its ids to be tracked.
        identification.firebaseIdTracking
            .onEach(ConsentCollector(context)::onConsentChanged)
            .launchIn(CoroutineScopes.primaryScope)
    }
}
