/*
 * Holds the analytics trackers taken from an AdPartnerItem and exposes the ads config as an
 * observed property. Assigning a new config reports its type to the revenue-and-impression tracker
 * when the type differs, and sets the registry's enabled networks from the new config.
 */
package com.lorrafen.ads.analytics

import adnetworks.AdNetworkRegistry
import adsconfig.AdsConfig
import androidx.annotation.Keep
import dependencies.AdPartnerItem
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class AdsAnalyticsControllerImpl(
    partnerItem: AdPartnerItem
) {

    @Keep
    private val abTestWaterfallTracker = partnerItem.abTestWaterfallTracker
    @Keep
    private val revenueTracker = partnerItem.revenueTracker
    @Keep
    private val revenueNImpressionTracker = partnerItem.revenueNImpressionTracker

    val analyticsConfig = partnerItem.analyticsConfig

    var config: AdsConfig by ConfigObserver(partnerItem.config, this)

    /**
     * Pushes the config type to the revenue tracker and updates the enabled ad networks
     * whenever the config changes.
     */
    class ConfigObserver(
        initialConfig: AdsConfig,
        private val impl: AdsAnalyticsControllerImpl
    ) : ObservableProperty<AdsConfig>(initialConfig) {

        override fun afterChange(property: KProperty<*>, oldValue: AdsConfig, newValue: AdsConfig) {
            // Assigning an equal config does nothing, so neither the tracker nor the registry is
            // touched.
            if (oldValue == newValue) {
                return
            }

            val tracker = impl.revenueNImpressionTracker
            val configType = newValue.type()
            // reportConfigType fires only on a real type change, but configType is stored either
            // way.
            if (tracker.configType != configType) {
                tracker.reportConfigType(configType)
            }
            tracker.configType = configType
            AdNetworkRegistry.enabledNetworks = newValue.networks()
        }
    }
}
