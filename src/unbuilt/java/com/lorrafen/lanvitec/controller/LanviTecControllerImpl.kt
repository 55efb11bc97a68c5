/*
 * Coordinates cross-promo ads. Each create method asks one provider for a campaign for the current
 * session id, records the choice in the CacheController, and wraps it with PromoAdData in an ad
 * object that holds this controller. createBannerPromo draws from fullscreenProvider, and
 * createFullscreenPromo draws from playableProvider. Every session id emitted by SessionTracker
 * starts a prefetch of the next campaigns and resets the three CampaignCaches.
 */
package com.lorrafen.lanvitec.controller

import active.ActiveCampaign
import addata.PromoAdData
import analytics.AnalyticsSender
import androidx.annotation.Keep
import banner.BannerLanviTecAd
import app.lanvitec.cache.CacheController
import campaign.BannerCampaign
import campaign.Campaign
import campaign.FullscreenCampaign
import configuration.ConfigStore
import counter.ImpressionCounter
import lanvitec.interstitial.InterstitialLanviTecAd
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lifecycle.AutoCloseManager
import lifecycle.CampaignCache
import logging.LanviTec
import mainpromo.MainLanviTecAd
import app.network2.ConnectionManager
import promo.CrossPromoController
import promo.SessionListener
import provider.FullscreenProvider
import provider.MainProvider
import provider.PlayableProvider
import coroutines2.CoroutineScopes
import session.SessionTracker
import bratazo.LanviTecTracker
import java.util.logging.Level

internal class LanviTecControllerImpl(
    private val mainProvider: MainProvider,
    private val fullscreenProvider: FullscreenProvider,
    private val playableProvider: PlayableProvider,
    private val configStore: ConfigStore,
    private val settings: ImpressionCounter,
    private val eventQueue: CacheController,
    private val eventTracker: LanviTecTracker,
    @Suppress("UnusedPrivateMember") @Keep private val autoCloseManager: AutoCloseManager,
    private val sessionTracker: SessionTracker,
    private val stateStore: ConnectionManager,
    private val appInfo: AnalyticsSender
) : CrossPromoController,
    SessionListener {

    private val stateFlow = MutableStateFlow<ActiveCampaign?>(null)

    private var currentCampaign: ActiveCampaign? = null

    /**
     * There is one CampaignCache per provider, and all three share the same session tracker and
     * event queue.
     */
    private val mainCampaignCache: CampaignCache<Campaign> =
        CampaignCache(sessionTracker, eventQueue, mainProvider)
    private val bannerCampaignCache: CampaignCache<BannerCampaign> =
        CampaignCache(sessionTracker, eventQueue, fullscreenProvider)
    private val nativeCampaignCache: CampaignCache<FullscreenCampaign> =
        CampaignCache(sessionTracker, eventQueue, playableProvider)

    /**
     * Both collectors run on uiScope and react to the same session id flow independently.
     */
    init {
        with(CoroutineScopes.uiScope) {
            launch {
                // collect handles every emitted id. cacheNextCampaigns launches its own coroutine,
                // so this collector never waits on the prefetch.
                sessionTracker.sessionIdFlow.collect { cacheNextCampaigns() }
            }

            launch {
                // collectLatest restarts this block for each newer id and cancels a run still in
                // progress. The caches are reset in the order banner, main, native.
                sessionTracker.sessionIdFlow.collectLatest {
                    bannerCampaignCache.onSessionStart(it)
                    mainCampaignCache.onSessionStart(it)
                    nativeCampaignCache.onSessionStart(it)
                }
            }
        }

        if (LanviTec.isEnabled) {
            LanviTec.logger.log(Level.INFO, "CrossPromoController initialized")
        }
    }

    // Not available in this implementation
    override val scope: Flow<ActiveCampaign?>
        get() = throw NullPointerException()

    /**
     * Returns null when the provider selects nothing, and in that case no selection is recorded.
     */
    override fun createMainPromo(): MainLanviTecAd? {
        return mainProvider.selectCampaignToShow(getSessionId())?.let { campaign ->
            eventQueue.onCampaignSelected(campaign.id)

            val adData = PromoAdData(
                campaign = campaign,
                adSetting = settings,
                appInfo = appInfo
            )
            // Unlike the banner and fullscreen ads, the main ad also receives the session tracker.
            val ad = MainLanviTecAd(
                campaign,
                adData,
                settings,
                this,
                sessionTracker
            )

            ad
        }
    }

    /**
     * Follows the same steps as createMainPromo but uses fullscreenProvider for the campaign.
     */
    override fun createBannerPromo(): BannerLanviTecAd? {
        return fullscreenProvider.selectCampaignToShow(getSessionId())?.let { campaign ->
            eventQueue.onCampaignSelected(campaign.id)

            val adData = PromoAdData(
                campaign = campaign,
                adSetting = settings,
                appInfo = appInfo
            )
            val ad = BannerLanviTecAd(
                campaign,
                adData,
                settings,
                this
            )

            ad
        }
    }

    /**
     * Follows the same steps as createMainPromo but uses playableProvider for the campaign.
     */
    override fun createFullscreenPromo(): InterstitialLanviTecAd? {
        return playableProvider.selectCampaignToShow(getSessionId())?.let { campaign ->
            eventQueue.onCampaignSelected(campaign.id)

            val adData = PromoAdData(
                campaign = campaign,
                adSetting = settings,
                appInfo = appInfo
            )
            val ad = InterstitialLanviTecAd(
                campaign,
                adData,
                settings,
                this
            )

            ad
        }
    }

    /**
     * Asks each provider for its next campaign and passes the non-null ones to eventQueue.cache as
     * one list in the order banner, main, fullscreen. For example, if only a main campaign is
     * found, a list of one is cached. If none is found, an empty list is passed.
     */
    fun cacheNextCampaigns() {
        CoroutineScopes.uiScope.launch {
            val bannerCampaign = fullscreenProvider.selectBannerCampaign(getSessionId())
            val mainCampaign = mainProvider.selectMainCampaign(getSessionId())
            val fullscreenCampaign = playableProvider.selectFullscreenCampaign(getSessionId())

            (listOfNotNull(
                bannerCampaign,
                mainCampaign,
                fullscreenCampaign
            )).let(eventQueue::cache)
        }
    }

    /**
     * Reads the id from the tracker's current session on each call, so every caller sees the
     * session active at that moment.
     */
    private fun getSessionId(): Int {
        return sessionTracker.getSession().id
    }
}
