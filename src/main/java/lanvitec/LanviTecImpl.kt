/*
 * Runs the cross-promo SDK. One instance, made through holder, follows the cross-promo config and
 * rebuilds its campaign lists on each change. Each config becomes campaigns for the interstitial
 * and rewarded placements. These feed two weighted selectors for the game's own ads and two
 * providers for the ads engines. Every ad it makes shares one tracker, one impression counter and
 * campaignManager, whose slot lets just one ad open its screen at a time.
 */
package lanvitec

import analytics.Analytics
import android.app.Activity
import android.content.Context
import app.analytics.adjust.AdjustAttributionCache
import app.campaign.CampaignFactory
import app.campaign.InterstitialCampaignFactory
import app.campaign.RewardedCampaignFactory
import app.impression.ImpressionCounter
import app.lanvitec.CampaignProvider
import app.lanvitec.LanviTecCampaign
import app.lanvitec.api.LanviTecApi as TrackingApi
import app.network2.ConnectionManager
import app.privatra.PlacementConfigDto
import bratazo.LanviTecTracker
import bratazo.TrackerDependencies
import campaign.CampaignSelector
import com.lorrafen.lanvitec.config.ConfigDeserializer
import config4.Config
import configutil.ValueUtils
import coroutines2.CoroutineScopes
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lanvitec.interstitial.InterstitialLanviTecAd
import lanvitec.rewarded.RewardedLanviTecAd
import model.Campaign
import promo.InterstitialListener
import singleton.SingletonHolder

/**
 * The cross-promo SDK on the cross-promo config that the remote config fetches: the campaigns of
 * its interstitial and rewarded placements, one of them picked by weight for each ad, and the ad on
 * screen ([campaignManager]). Made at process start, by [holder].
 */
class LanviTecImpl private constructor(context: Context) : LanviTecApi {

    /**
     * Shared by every ad this instance makes; BaseLanviTecAd.show refuses while it holds an ad.
     */
    val campaignManager = CampaignManager()

    /**
     * Counts shown impressions per campaign id, and is given to both the tracker and each ad.
     */
    private val impressionCounter = ImpressionCounter(context)
    /**
     * Reports impressions and clicks; its http client comes from ConnectionManager through a
     * lambda.
     */
    private val tracker = LanviTecTracker(
        TrackerDependencies(impressionCounter, Analytics.get()),
        TrackingApi { ConnectionManager.get(context).httpClient },
        AdjustAttributionCache(context),
    )
    /**
     * Both selectors start empty, so interstitial() and rewarded() give null until the first
     * config arrives.
     */
    private val interstitials = CampaignSelector<Campaign>("interstitial", emptySet())
    private val rewardeds = CampaignSelector<Campaign>("rewarded", emptySet())

    /**
     * The campaigns that the interstitial and the rewarded ads engines fall back on.
     */
    val interstitialCampaigns = CampaignProvider()
    val rewardedCampaigns = CampaignProvider()

    /**
     * Each config emission, collected on the IO scope, rebuilds the selectors and the engine
     * campaigns together. A null config empties them all, since both placements are then null.
     */
    init {
        (Config.get(context) as Config).observeLanviTecConfig(ConfigDeserializer())
            .onEach { config ->
                val interstitialList = campaigns(config?.interstitialConfig, InterstitialCampaignFactory())
                val rewardedList = campaigns(config?.rewardedConfig, RewardedCampaignFactory())
                interstitials.rebuild(interstitialList)
                rewardeds.rebuild(rewardedList)
                // The engines get wrappers over the same campaign objects that the selectors pick
                // from.
                interstitialCampaigns.campaigns = interstitialList.map(::engineCampaign)
                rewardedCampaigns.campaigns = rewardedList.map(::engineCampaign)
            }
            .launchIn(CoroutineScopes.ioScope)
    }

    /**
     * Builds a new ad on each call from the campaign the selector picks; the ad is not shown yet.
     */
    override fun interstitial(): InterstitialLanviTecAd? =
        interstitials.select()?.let { InterstitialLanviTecAd(it, tracker, impressionCounter, this) }

    override fun rewarded(): RewardedLanviTecAd? =
        rewardeds.select()?.let { RewardedLanviTecAd(it, tracker, impressionCounter, this) }

    /**
     * [campaign] as an ads engine shows it: on this SDK's screen, telling the engine's listener
     * when it is shown and closed.
     */
    private fun engineCampaign(campaign: Campaign) = object : LanviTecCampaign {
        override val creativeId: String = campaign.id

        // Every show builds a fresh interstitial ad, even for a rewarded campaign, and forwards
        // only its open and close to the engine's listener. It returns false while another
        // cross-promo ad holds the slot.
        override fun show(activity: Activity, listener: LanviTecCampaign.Listener): Boolean {
            val ad = InterstitialLanviTecAd(campaign, tracker, impressionCounter, this@LanviTecImpl)
            ad.listener = object : InterstitialListener {
                override fun onShow() = listener.onShown()

                override fun onClose() = listener.onClosed()
            }
            return ad.show(activity)
        }
    }

    /**
     * The campaigns of an enabled placement that [factory] makes; one that fails its checks is left
     * out.
     */
    private fun campaigns(placement: PlacementConfigDto?, factory: CampaignFactory<Campaign>): List<Campaign> =
        if (placement == null || !ValueUtils.toBoolean(true, placement.enabled)) {
            // A missing placement, or one that ValueUtils.toBoolean reads as off, gives no
            // campaigns.
            emptyList()
        } else {
            // A null campaign list counts as empty. A campaign whose creation throws is logged
            // with its promoId and dropped, so one bad entry does not empty the placement.
            placement.campaigns.orEmpty().mapNotNull { dto ->
                runCatching { factory.create(dto) }
                    .onFailure { LanviTecModule.w { "Campaign ${dto.promoId} left out: ${it.message}" } }
                    .getOrNull()
            }
        }

    companion object {
        @JvmField
        val holder = Holder()
    }

    class Holder : SingletonHolder<LanviTecImpl, Context>(::LanviTecImpl) {
        fun get(): LanviTecImpl = getInstance()
    }
}
