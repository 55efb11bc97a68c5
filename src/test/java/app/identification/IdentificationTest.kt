/*
 * Expects reading the advertising info to throw GooglePlayServicesNotAvailableException under
 * Robolectric, where Google Play Services are not available.
 */
package app.identification

import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IdentificationTest {
    @Test
    fun theAdInfoReadFailsWhereGooglePlayServicesAreMissing() {
        val identification = Identification.init(RuntimeEnvironment.getApplication())
        assertThrows(GooglePlayServicesNotAvailableException::class.java) {
            // runBlocking runs the suspending read on the test thread, so its exception propagates
            // to assertThrows.
            runBlocking { identification.adInfoActualAsync() }
        }
    }
}
