/*
 * Copies consent values from the legacy preferences passed to migrate into the typed storages of
 * ConsentStorages. It reads each legacy key first and then writes the values, converting legacy
 * ints, strings and booleans into the current enum types. After that it drops two old IAB keys
 * from the app's default preferences and sets the migrated flag. The storages share no state here
 * beyond what they hold themselves.
 */
package consent.migration

import app.consent.state2.ConsentStatus
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import ccpa.GestureState
import consentlog.ConsentMigrateLog
import consent.storage.ConsentStorages
import preferences.PreferencesMigration
import app.semantics.MelraNoType
import region.Region
import region.RegionSource
import settings.SharedPrefs

// Moves the values of the legacy consent preferences into the current storages.
class LegacyConsentMigration(context: Context, consentSettings: ConsentStorages) :
    PreferencesMigration(
        context = context,
        logger = ConsentMigrateLog
    ) {

    private val context = context
    private val consentSettings = consentSettings

    override fun preferencesName(): String {
        return "com.lorrafen.consent.CONSENT_SETTINGS"
    }

    override fun migrate(preferences: SharedPreferences) {
        val adsPrefs = SharedPrefs.defaultPrefs(context)

        // Each value is read only when its key exists, so a key that is absent becomes null and
        // the matching storage below keeps its current value instead of being overwritten with
        // false, 0 or 0L.
        val initialCheckPassed: Boolean? =
            if (preferences.contains("gdpr_passed")) preferences.getBoolean("gdpr_passed", false) else null
        val latEnabled: Boolean? =
            if (preferences.contains("limit_ad_tracking")) preferences.getBoolean("limit_ad_tracking", false) else null
        val regionCode: Int? =
            if (preferences.contains("gdpr_state")) preferences.getInt("gdpr_state", 0) else null
        val detectionSource: String? =
            if (preferences.contains("gdpr_detection")) preferences.getString("gdpr_detection", null) else null
        val currentConsentXtrnl: Int? =
            if (preferences.contains("consent_easy_state")) preferences.getInt("consent_easy_state", 0) else null
        val currentDateXtrnl: Long? =
            if (preferences.contains("consent_easy_date")) preferences.getLong("consent_easy_date", 0L) else null
        val lifeCycleOptionXtrnl: Boolean? =
            if (preferences.contains("do_not_sell_option")) preferences.getBoolean("do_not_sell_option", false) else null
        val ccpaDate: Long? =
            if (preferences.contains("ccpa_date")) preferences.getLong("ccpa_date", 0L) else null
        val gdprState: Int? =
            if (preferences.contains("consent_ads_state")) preferences.getInt("consent_ads_state", 0) else null
        val gdprDate: Long? =
            if (preferences.contains("consent_ads_date")) preferences.getLong("consent_ads_date", 0L) else null

        initialCheckPassed?.let { consentSettings.consentStorage.initialCheckPassed.set(it) }
        latEnabled?.let { consentSettings.latStorage.latEnabledSetting.set(it) }
        // Legacy region codes map as 0 to OTHER, 1 to EU and 2 to US_CA; any other stored number,
        // such as 3 or -1, becomes UNKNOWN.
        regionCode?.let {
            consentSettings.applicabilityStorage.region.set(
                when (it) {
                    0 -> Region.OTHER
                    1 -> Region.EU
                    2 -> Region.US_CA
                    else -> Region.UNKNOWN
                }
            )
        }
        // Only the exact string "no_response" marks the region as set manually; every other stored
        // string maps to SERVER.
        detectionSource?.let {
            consentSettings.applicabilityStorage.detectionSource.set(
                if (it == "no_response") RegionSource.MANUAL
                else RegionSource.SERVER
            )
        }
        // Only 1 maps to ACCEPTED. Every other value, including 0, becomes UNKNOWN, because this
        // mapping never produces a rejected state.
        currentConsentXtrnl?.let {
            consentSettings.easyConsentStorage.state.set(
                if (it == 1) MelraNoType.ACCEPTED
                else MelraNoType.UNKNOWN
            )
        }
        // The single legacy date seeds both timestamp fields, so after migration they start out
        // equal.
        currentDateXtrnl?.let {
            consentSettings.easyConsentStorage.timestamp.set(it)
            consentSettings.easyConsentStorage.lastModifiedTimestamp.set(it)
        }
        // The mapping is inverted: a true do-not-sell option means the CCPA state is REJECTED, and
        // false means ACCEPTED.
        lifeCycleOptionXtrnl?.let {
            consentSettings.ccpaStorage.state.set(
                if (it) GestureState.REJECTED
                else GestureState.ACCEPTED
            )
        }
        ccpaDate?.let {
            consentSettings.ccpaStorage.timestamp.set(it)
            consentSettings.ccpaStorage.lastModifiedTimestamp.set(it)
        }
        // Legacy GDPR states map as -1 to REJECTED and 1 to ACCEPTED; 0 and any other value become
        // UNKNOWN.
        gdprState?.let {
            consentSettings.gdprStorage.state.set(
                when (it) {
                    -1 -> ConsentStatus.REJECTED
                    1 -> ConsentStatus.ACCEPTED
                    else -> ConsentStatus.UNKNOWN
                }
            )
        }
        gdprDate?.let {
            consentSettings.gdprStorage.timestamp.set(it)
            consentSettings.gdprStorage.lastModifiedTimestamp.set(it)
        }

        // These keys live in the default preferences, not in the legacy store being migrated, so
        // they are removed separately whether or not any legacy key above was present.
        adsPrefs.edit {
            remove("IABConsent_SubjectToGDPR")
            remove("IABConsent_ConsentString")
        }

        // The flag is written last. If any read or write above throws, for example because a key
        // holds a different type, the flag stays unset.
        consentSettings.syncStorage.isMigrated.set(true)
    }
}
