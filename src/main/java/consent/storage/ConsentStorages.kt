/*
 * Creates every consent-related storage object and gives each its own slice of one named
 * preferences file. Each storage gets a PreferenceFactory with a different prefix over that same
 * file, so their keys stay apart. The GDPR, CCPA and agap storages also receive the app's default
 * preferences. The GDPR, privacy and agap storages share the one Gson passed in. All properties
 * are set in init, so every storage exists as soon as the constructor returns.
 */
package consent.storage

import consent.agap.AgapConsentSettingsImpl
import android.content.Context
import app.consent2.InitialCheckStorage
import ccpa.CcpaStorage
import com.google.gson.Gson
import app.semantics.MelraNoStoreSerializer
import app.semantics.MelraNoType
import app.semantics.MelraNoTypeSerializer
import gdpr.GdprStorage
import consent.lat.LatSettings
import app.gesture.model.ConsentSettingsImpl
import prefs.Preferences
import app.callbacks.PrivacyConsentSettingsImpl
import region.ApplicabilityStorage
import settings.SharedPrefs
import app.network3.SyncFlagStorage

class ConsentStorages(context: Context, gson: Gson) {

    val consentStorage: InitialCheckStorage
    val latStorage: LatSettings
    val applicabilityStorage: ApplicabilityStorage

    val easyConsentStorage: MelraNoStoreSerializer

    val optInStorage: ConsentSettingsImpl
    val gdprStorage: GdprStorage
    val ccpaStorage: CcpaStorage
    val privacyStorage: PrivacyConsentSettingsImpl
    val agapStorage: AgapConsentSettingsImpl

    /**
     * consentSettings, gdprConsentSettings and gdprStorage all return the same GdprStorage
     * instance; gdprConsentSettings reaches it through consentSettings.
     */
    val consentSettings: GdprStorage
        get() = gdprStorage
    val gdprConsentSettings: GdprStorage
        get() = consentSettings
    /**
     * Another name for privacyStorage that returns the same object.
     */
    val privacyStorageAlias: PrivacyConsentSettingsImpl
        get() = privacyStorage

    val syncStorage: SyncFlagStorage

    init {
        // Inside init this local shadows the consentSettings property, so every consentSettings
        // below means this Preferences and not the GdprStorage getter.
        val consentSettings: Preferences = Preferences(
            SharedPrefs.byName(
                context,
                "com.lorrafen.consent.CONSENT_SETTINGS_V2"
            )
        )
        // The app-wide default preferences are passed only to the GDPR, CCPA and agap storages, in
        // addition to their own prefixed entries.
        val appSettings: Preferences = Preferences(SharedPrefs.defaultPrefs(context))

        // No prefix contains an underscore and all differ, so a key such as consent_x can only
        // come from this factory.
        consentStorage = InitialCheckStorage(PreferenceFactory("consent", consentSettings))
        latStorage = LatSettings(PreferenceFactory("lat", consentSettings))
        applicabilityStorage = ApplicabilityStorage(PreferenceFactory("applies", consentSettings))
        easyConsentStorage = MelraNoStoreSerializer(PreferenceFactory("easyConsent", consentSettings), MelraNoType.UNKNOWN, MelraNoTypeSerializer())
        optInStorage = ConsentSettingsImpl(PreferenceFactory("optInConsent", consentSettings))

        gdprStorage = GdprStorage(
            PreferenceFactory("gdprConsent", consentSettings),
            appSettings,
            gson
        )
        ccpaStorage = CcpaStorage(
            PreferenceFactory("ccpaConsent", consentSettings),
            appSettings
        )
        privacyStorage = PrivacyConsentSettingsImpl(
            PreferenceFactory("privacyConsent", consentSettings),
            gson
        )
        agapStorage = AgapConsentSettingsImpl(
            PreferenceFactory("agapConsent", consentSettings),
            appSettings,
            gson
        )

        syncStorage = SyncFlagStorage(PreferenceFactory("sync", consentSettings))
    }
}
