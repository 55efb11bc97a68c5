package app.analytics.adjust

import android.content.Context
import concurrency.AdPartnerItem
import prefs.sharedPreferences
import app.sharedprefs.IntAdapter
import app.sharedprefs.NullablePreference
import app.sharedprefs.Preference
import app.sharedprefs.PreferenceStoreImpl

internal class AdjustAttributionCache(context: Context) {

    private val preferences = context.sharedPreferences("com.lorrafen.analytics.ADJUST_ATTRIBUTION_CACHE")
    private val scope = AdPartnerItem.scope
    private val store = PreferenceStoreImpl(preferences, scope)

    /**
     * Defaults to true until a value is stored.
     */
    val firstSession = store.getBoolean("firstSession", true)

    /**
     * Built directly as a nullable preference so an unset value reads as null instead of a
     * default.
     */
    val firstAdjustInitSession: Preference<Int?> = NullablePreference(
        store.core.preferences,
        "firstAdjustInitSession",
        IntAdapter,
        store.core.keyChanges
    )
    val network = store.getStringOrNull("network")
    val campaign = store.getStringOrNull("campaign")
    val costAmount = store.getDoubleOrNull("costAmount")

    /**
     * Separate keys from network, campaign and costAmount, so both sets of attribution values can
     * be kept side by side.
     */
    val newNetwork = store.getStringOrNull("newNetwork")
    val newCampaign = store.getStringOrNull("newCampaign")
    val newCostAmount = store.getDoubleOrNull("newCostAmount")
}
