package lanvitec

import analytics.Analytics
import android.content.Context
import app.analytics.adjust.AdjustAttributionCache
import app.campaign.CampaignFactory
import app.campaign.InterstitialCampaignFactory
import app.campaign.RewardedCampaignFactory
import app.impression.ImpressionCounter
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
import singleton.SingletonHolder

/**
 * The cross-promo SDK on the cross-promo config that the remote config fetches: the campaigns of
 * its interstitial and rewarded placements, one of them picked by weight for each ad, and the ad on
 * screen ([campaignManager]). Made at process start, by [holder].
 */
class LanviTecImpl private constructor(context: Context) : LanviTecApi {

    val campaignManager = CampaignManager()

    private val impressionCounter = ImpressionCounter(context)
    private val tracker = LanviTecTracker(
        TrackerDependencies(impressionCounter, Analytics.get()),
        TrackingApi { ConnectionManager.get(context).httpClient },
        AdjustAttributionCache(context),
    )
    private val interstitials = CampaignSelector<Campaign>("interstitial", emptySet())
    private val rewardeds = CampaignSelector<Campaign>("rewarded", emptySet())

    init {
        (Config.get(context) as Config).observeLanviTecConfig(ConfigDeserializer())
            .onEach { config ->
                interstitials.rebuild(campaigns(config?.interstitialConfig, InterstitialCampaignFactory()))
                rewardeds.rebuild(campaigns(config?.rewardedConfig, RewardedCampaignFactory()))
            }
            .launchIn(CoroutineScopes.ioScope)
    }

    override fun interstitial(): InterstitialLanviTecAd? =
        interstitials.select()?.let { InterstitialLanviTecAd(it, tracker, impressionCounter, this) }

    override fun rewarded(): RewardedLanviTecAd? =
        rewardeds.select()?.let { RewardedLanviTecAd(it, tracker, impressionCounter, this) }

    /**
     * The campaigns of an enabled placement that [factory] makes; one that fails its checks is left
     * out.
     */
    private fun campaigns(placement: PlacementConfigDto?, factory: CampaignFactory<Campaign>): List<Campaign> =
        if (placement == null || !ValueUtils.toBoolean(true, placement.enabled)) {
            emptyList()
        } else {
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

    class Holder : SingletonHolder<LanviTecApi, Context>(::LanviTecImpl) {
        fun get(): LanviTecApi = getInstance()
    }
}
