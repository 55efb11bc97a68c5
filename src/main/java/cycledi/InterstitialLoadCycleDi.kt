package cycledi

import activitytracking.ActivityTracker
import adcallback.CallbackTracker
import adsconfig.AdsConfigProvider
import app.interstitial.InitStore
import app.network2.ConnectionSource
import app.state.ClientState
import app.state.RetryTimeoutFactory
import applifecycle.ApplicationTracker
import bidding.AuctionFactory
import clock.Clock
import customfloor.CustomFloorStrategy
import interstitial.Interstitial
import interstitial.InterstitialEventBus
import interstitialconfig.InterstitialConfig
import mediation.MediatorFactory
import valderia.ValdeRiaPrefs

/**
 * What one interstitial load cycle runs on, with its first [config].
 */
internal class InterstitialLoadCycleDi(
    val adToggles: ClientState,
    val analytics: InterstitialCycleAnalytics,
    val callbackTracker: CallbackTracker,
    val connectionManager: ConnectionSource,
    val applicationTracker: ApplicationTracker,
    val activityTracker: ActivityTracker,
    val settings: ValdeRiaPrefs,
    val threadCounter: ThreadCounter,
    val eventBus: InterstitialEventBus,
    val retryStrategy: CustomFloorStrategy,
    val configProvider: AdsConfigProvider,
    val loadDelayController: InitStore,
    val clock: Clock,
    val config: InterstitialConfig,
    val mediatorFactory: MediatorFactory,
    val preBidFactory: AuctionFactory<Interstitial>,
    val dalvaVelFactory: AuctionFactory<Interstitial>,
    val cacheTimerFactory: RetryTimeoutFactory,
)
