/*
 * Checks LegacyConsentMigration by writing values into the old preferences file and the default
 * preferences, running migrate() on a ConsentStorages, and reading the results through a second
 * ConsentStorages. The first test traces each legacy code to its new value. The second covers
 * codes with no mapping, keys that are absent, and a second call to migrate(). Robolectric gives
 * each test a fresh application, so the legacy file starts empty in both.
 */
package consent.migration

import android.content.Context
import app.consent.state2.ConsentStatus
import app.semantics.MelraNoType
import ccpa.GestureState
import com.google.gson.Gson
import consent.storage.ConsentStorages
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import region.Region
import region.RegionSource
import settings.SharedPrefs

@RunWith(RobolectricTestRunner::class)
class LegacyConsentMigrationTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val legacy = context.getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS", Context.MODE_PRIVATE)

    @Test
    fun legacyConsentDataIsMigratedIntoTheCurrentStores() {
        // The IAB consent string sits in the default preferences, not in the legacy file; the
        // migration must remove it, as the last checks show.
        SharedPrefs.defaultPrefs(context).edit().putString("IABConsent_ConsentString", "BOx").commit()
        legacy.edit()
            .putBoolean("gdpr_passed", true)
            .putBoolean("limit_ad_tracking", true)
            .putInt("gdpr_state", 2)
            .putString("gdpr_detection", "no_response")
            .putInt("consent_easy_state", 1)
            .putLong("consent_easy_date", 1000L)
            .putBoolean("do_not_sell_option", true)
            .putLong("ccpa_date", 2000L)
            .putInt("consent_ads_state", -1)
            .putLong("consent_ads_date", 3000L)
            .commit()

        LegacyConsentMigration(context, ConsentStorages(context, Gson())).migrate()

        // A new ConsentStorages reads the preferences again, so these checks see what the
        // migration stored rather than what the migrating instance holds in memory.
        val stores = ConsentStorages(context, Gson())
        assertTrue(stores.consentStorage.initialCheckPassed.get())
        assertTrue(stores.latStorage.latEnabledSetting.get())
        // Worked mapping: gdpr_state 2 gives US_CA, "no_response" gives MANUAL, easy state 1 gives
        // ACCEPTED, do_not_sell_option true gives a REJECTED CCPA state, and consent_ads_state -1
        // gives a REJECTED GDPR state.
        assertEquals(Region.US_CA, stores.applicabilityStorage.region.get())
        assertEquals(RegionSource.MANUAL, stores.applicabilityStorage.detectionSource.get())
        assertEquals(MelraNoType.ACCEPTED, stores.easyConsentStorage.state.get())
        assertEquals(1000L, stores.easyConsentStorage.lastModifiedTimestamp.get())
        assertEquals(GestureState.REJECTED, stores.ccpaStorage.state.get())
        assertEquals(2000L, stores.ccpaStorage.timestamp.get())
        assertEquals(ConsentStatus.REJECTED, stores.gdprStorage.state.get())
        assertEquals(3000L, stores.gdprStorage.lastModifiedTimestamp.get())
        assertFalse(SharedPrefs.defaultPrefs(context).contains("IABConsent_ConsentString"))
        assertTrue(stores.syncStorage.isMigrated.get())
    }

    @Test
    fun unknownLegacyCodesFallBackAbsentKeysLeaveStoresAloneAndItRunsOnce() {
        val stores = ConsentStorages(context, Gson())
        // The values set first show both cases. The mapped legacy code overwrites the region,
        // while the GDPR state survives because consent_ads_state is never written.
        stores.applicabilityStorage.region.set(Region.EU)
        stores.gdprStorage.state.set(ConsentStatus.ACCEPTED)
        // 7 is no known region code and 2 is no known easy-consent code, so both fall back to
        // UNKNOWN; an empty detection string falls back to SERVER.
        legacy.edit().putInt("gdpr_state", 7).putString("gdpr_detection", "").putInt("consent_easy_state", 2).commit()

        LegacyConsentMigration(context, stores).migrate()
        assertEquals(Region.UNKNOWN, stores.applicabilityStorage.region.get())
        assertEquals(RegionSource.SERVER, stores.applicabilityStorage.detectionSource.get())
        assertEquals(MelraNoType.UNKNOWN, stores.easyConsentStorage.state.get())
        assertEquals(ConsentStatus.ACCEPTED, stores.gdprStorage.state.get())

        stores.applicabilityStorage.region.set(Region.EU)
        // isMigrated is cleared and the region reset, yet the second migrate() changes neither, so
        // the once-only rule is shown not to depend on isMigrated alone.
        stores.syncStorage.isMigrated.set(false)
        LegacyConsentMigration(context, stores).migrate()
        assertEquals(Region.EU, stores.applicabilityStorage.region.get())
        assertFalse(stores.syncStorage.isMigrated.get())
    }
}
