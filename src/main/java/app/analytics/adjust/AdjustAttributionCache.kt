/*
 * Persists attribution data in a private shared-preferences file, exposing each value as a
 * preference from one store. It supplies the campaign value for the campaign repository and keeps
 * current and new network, campaign and cost fields side by side.
 */
package app.analytics.adjust

import android.content.Context
import app.campaign.CampaignRepository
import app.scopes3.CoroutineScopes
import app.sharedprefs.IntAdapter
import app.sharedprefs.NullablePreference
import app.sharedprefs.Preference
import app.sharedprefs.PreferenceStoreImpl

internal class AdjustAttributionCache(context: Context) : CampaignRepository {

    private val preferences = context.getSharedPreferences("com.lorrafen.analytics.ADJUST_ATTRIBUTION_CACHE", Context.MODE_PRIVATE)
    private val scope = CoroutineScopes.secondaryScope
    private val store = PreferenceStoreImpl(preferences, scope)

    val firstSession = store.getBoolean("firstSession", true)

    /**
     * Uses the same preferences file and change flow as the store-built fields.
     */
    val firstAdjustInitSession: Preference<Int?> = NullablePreference(
        store.core.preferences,
        "firstAdjustInitSession",
        IntAdapter,
        store.core.changesFlow
    )
    val network = store.getStringOrNull("network")
    override val campaign: Preference<String?> = store.getStringOrNull("campaign")
    val costAmount = store.getDoubleOrNull("costAmount")

    val newNetwork = store.getStringOrNull("newNetwork")
    val newCampaign = store.getStringOrNull("newCampaign")
    val newCostAmount = store.getDoubleOrNull("newCostAmount")
}
