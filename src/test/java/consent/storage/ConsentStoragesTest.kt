/*
 * Checks how ConsentStorages reads and writes the shared file CONSENT_SETTINGS_V2. Each store
 * keeps its state as a numeric code in a string under "<prefix>_state", and several stores share
 * the file, kept apart by their key prefixes. The first test traces codes to enum values and back;
 * the second writes through one store and checks the file and the neighbouring stores.
 */
package consent.storage

import android.content.Context
import app.callbacks.MelraNoStatus
import app.consent.state2.ConsentStatus
import app.gesture.model.StateType
import app.semantics.MelraNoType
import ccpa.GestureState
import com.google.gson.Gson
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.agap.AgapConsentState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConsentStoragesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val file = context.getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS_V2", Context.MODE_PRIVATE)

    @Test
    fun storedCodesReadBackAndUnknownCodesFallBackToUnknown() {
        // Codes are stored as strings. "99" (unmapped) and "abc" (not a number) must both read as
        // UNKNOWN, and "-1" has no CCPA mapping. Each enum has its own codes: 2 is REJECTED for
        // agap and for CCPA alike.
        file.edit()
            .putString("easyConsent_state", "1")
            .putString("privacyConsent_state", "99")
            .putString("optInConsent_state", "abc")
            .putString("agapConsent_state", "2")
            .putString("gdprConsent_state", "3")
            .putString("ccpaConsent_state", "-1")
            .commit()
        val stores = ConsentStorages(context, Gson())

        assertEquals(MelraNoType.ACCEPTED, stores.easyConsentStorage.state.get())
        assertEquals(MelraNoStatus.UNKNOWN, stores.privacyStorage.state.get())
        assertEquals(StateType.UNKNOWN, stores.optInStorage.state.get())
        assertEquals(AgapConsentState.REJECTED, stores.agapStorage.state.get())
        assertEquals(ConsentStatus.PARTIALLY_ACCEPTED, stores.gdprStorage.state.get())
        assertEquals(GestureState.UNKNOWN, stores.ccpaStorage.state.get())

        // Writing stores the code string back, so REJECTED lands as "2" under the CCPA key.
        stores.ccpaStorage.state.set(GestureState.REJECTED)
        assertEquals("2", file.getString("ccpaConsent_state", null))
    }

    @Test
    fun storesSharingOneFileKeepApartUnderTheirPrefixes() {
        val stores = ConsentStorages(context, Gson())

        stores.gdprStorage.timestamp.set(5L)
        stores.privacyStorage.analyticsPartnerConsent.set(mapOf(AnalyticsData.ADJUST to true))

        assertEquals(5L, file.getLong("gdprConsent_timestamp", 0L))
        // An unset long reads as 0, and setting the GDPR timestamp leaves the CCPA one untouched.
        assertEquals(0L, stores.ccpaStorage.timestamp.get())
        assertEquals(mapOf(AnalyticsData.ADJUST to true), stores.privacyStorage.analyticsPartnerConsent.get())
        // isSet stays false for analyticsPartnerLegIntConsent although its sibling map was
        // written, so each key stands alone.
        assertFalse(stores.privacyStorage.analyticsPartnerLegIntConsent.isSet)
    }
}
