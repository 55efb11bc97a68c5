/*
 * Wires every collaborator of the rewarded controller from one config snapshot and the shared
 * trackers. It also defines the logger that turns rewarded load events into analytics events.
 * Properties are built in declaration order, and later ones read earlier ones: the config feeds
 * the strategies, auctions and mediator, and the event logger is handed to the mediator.
 */
package app.config2

import activitytracking.ActivityTracker
import adcallback.CallbackTracker
import android.content.Context
import ads.analytics.predicted.AdTrackingSessionImpl
import analytics.AnalyticsSender
import app.interstitial.InitStore
import app.lanvitec.LanviTecAdFactory
import app.lanvitec.LanviTecProvider
import lanvitec.LanviTecImpl
import app.network2.ConnectionManager
import app.state.ClientState
import app.state.RetryTimeoutFactory
import applifecycle.ApplicationTracker
import attempt.ControllerAttemptData
import bidding.AuctionController
import bidding.AuctionType
import clock.Clock
import com.google.gson.Gson
import com.lorrafen.ads.Mediator
import com.lorrafen.ads.networks.max.mediator.rewarded.MaxRewardedMediator
import com.lorrafen.analytics.event.AnalyticsEvent.EventBuilder
import customfloor.CustomFloorStrategy
import cycle.AdUnitInfo
import cycle.LoadCycleType
import cycledi.InterstitialCycleAnalytics.Logger
import eventparams.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import log.rewardedLog
import mediation.MediatorData
import rewarded.Rewarded
import serialization.GsonInitializer
import session.SessionTracker
import tracking.RewardedTracker
import valderia.ValdeRiaPrefs

/**
 * What the rewarded controller runs on, made from the ads config as it was when the mediation
 * started ([ads]); the mediator loads MAX's rewarded ads.
 */
internal class RewardedControllerDi(
    context: Context,
    ads: AdsConfigDto,
    mediatorInitJob: Job,
    val callbackTracker: CallbackTracker,
    val connectionManager: ConnectionManager,
    val applicationTracker: ApplicationTracker,
    val activityTracker: ActivityTracker,
    val sessionTracker: SessionTracker,
    analytics: AnalyticsSender,
    stats: ValdeRiaPrefs,
    scope: CoroutineScope,
) {

    /**
     * Declared first because the properties below read it during construction.
     */
    val initialConfig = RewardedControllerConfig.from(ads)

    val calendar = Clock()

    val settings = ClientState(true, rewardedLog)

    /**
     * One factory serves both the custom floor strategy and the retry timeout, so both are built
     * over the same connection manager and application tracker.
     */
    private val retryTimeoutFactory = RetryTimeoutFactory(connectionManager, applicationTracker)

    val retryStrategy = CustomFloorStrategy(initialConfig.mediatorConfig.customFloorConfig, retryTimeoutFactory)

    val retryTimeout = retryTimeoutFactory.createRetryTimeout(initialConfig.retryStrategy)

    /**
     * The impression holder is given the custom floor strategy built just above.
     */
    val impressionIdHolder = AdTrackingSessionImpl(rewardedLog, "[Rewarded]", retryStrategy)

    /**
     * Both auctions share this ad unit info, which holds MAX's rewarded ad unit id as a main
     * cycle.
     */
    private val adUnitInfo = AdUnitInfo(initialConfig.mediatorConfig.adUnitId, LoadCycleType.Kind.MAIN)

    /**
     * The pre-bid auction runs on preDorneNor and the post-bid one on dalvaVelConfig, both taken
     * from the same config snapshot.
     */
    val preBidManager = AuctionController<Rewarded>(AuctionType.PRE_BID, initialConfig.preDorneNor, adUnitInfo, null)

    val dalvaVelManager = AuctionController<Rewarded>(AuctionType.POST_BID, initialConfig.dalvaVelConfig, adUnitInfo, null)

    val lanviTecProvider = LanviTecProvider(LanviTecAdFactory(calendar, LanviTecImpl.holder.get(context).rewardedCampaigns, sessionTracker))

    val eventLogger = RewardedEventLogger(Preferences(Mediator.Max, stats), calendar, analytics)

    /**
     * The first argument is true only for a session id of 1 or less; for example, session 1 gives
     * true and session 2 gives false.
     */
    val showDelayManager = InitStore(sessionTracker.session.id <= 1, scope)

    /**
     * Built last because it takes the mediator config and the event logger made above.
     */
    val mediatorManager = MaxRewardedMediator(context, mediatorInitJob, initialConfig.mediatorConfig, eventLogger, sessionTracker)
}

/**
 * The events of the rewarded load cycles: each cycle's attempt, the mediator's account and the
 * states that an ad set on its own; the controller sends the others with [commonInfo]'s
 * parameters.
 */
internal class RewardedEventLogger(
    val commonInfo: Preferences,
    val calendar: Clock,
    val analytics: AnalyticsSender,
) : RewardedTracker {

    /**
     * Gson is created on first use, which is the first attempt event.
     */
    private val gson: Gson by lazy(GsonInitializer())

    /**
     * The whole attempt is sent as one JSON string under the "attempt" parameter.
     */
    val attemptLogger = Logger<ControllerAttemptData> { attempt ->
        EventBuilder("ad_rewarded_attempt", false, false).param(gson.toJson(attempt), "attempt").build().send(analytics)
    }

    /**
     * Latency goes out as "delta" and the error as "issue", next to the ad unit and network name.
     */
    val mediatorLogger = Logger<MediatorData> { data ->
        EventBuilder("ad_rewarded_waterfall", false, false)
            .param(data.adUnitId, "adunit")
            .param(data.networkName, "networkName")
            .param(data.latencyMillis, "delta")
            .param(data.error, "issue")
            .build().send(analytics)
    }

    /**
     * Every state that an ad reports on its own goes out under one event name, with the state text
     * under "state".
     */
    override fun trackEvent(event: String) {
        EventBuilder("ad_rewarded_state_fixed", false, false).param(event, "state").build().send(analytics)
    }
}
