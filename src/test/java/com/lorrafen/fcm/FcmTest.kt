/*
 * Tests the token handling in three parts. Tokens the messaging service receives go into
 * FcmTokenStorage. The current token is fetched only once consent has initialized Firebase. Fetch
 * failures are logged as warnings unless the logger is off. Each test idles the main looper where
 * work is posted, and storedToken reads back what the storage holds.
 */
package com.lorrafen.fcm

import android.os.Looper
import app.fcm.token.FcmTokenStorage
import app.firebase.ConsentCollector
import app.notify.TokenFailureLogger
import com.google.firebase.messaging.FirebaseMessaging
import fcmlog.FcmLog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord

@RunWith(RobolectricTestRunner::class)
class FcmTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun storedToken() = FcmTokenStorage(app).token.get()

    @Test
    fun aNewTokenFromFirebaseReachesTheTokenStorage() {
        val service = Robolectric.buildService(FcmMessagingService::class.java).create().get()
        service.onNewToken("token-1")
        assertEquals("token-1", storedToken())
    }

    @Test
    fun theCurrentTokenIsFetchedOnlyOnceConsentHasInitializedFirebase() {
        Fcm(app)
        shadowOf(Looper.getMainLooper()).idle()
        // Constructing Fcm alone must not store a token: the value stays empty until consent is
        // given.
        assertEquals("", storedToken())

        // After consent is given and the looper is idled, the stored token equals the one Firebase
        // reports.
        ConsentCollector(app).onConsentChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(FirebaseMessaging.getInstance().token.result, storedToken())
    }

    @Test
    fun aFailedFetchIsLoggedAsAWarningUnlessLoggingIsOff() {
        val logged = mutableListOf<String>()
        val handler = object : Handler() {
            // Records level and message as one string, e.g. "WARNING Fetching token failed:
            // SERVICE_NOT_AVAILABLE".
            override fun publish(record: LogRecord) { logged += "${record.level} ${record.message}" }
            override fun flush() {}
            override fun close() {}
        }
        FcmLog.logger.addHandler(handler)
        // The finally restores INFO and removes the handler even if a call throws, so later tests
        // see the logger as before.
        try {
            TokenFailureLogger().onFailure(IOException("SERVICE_NOT_AVAILABLE"))
            // With the level at OFF, the second failure must leave no record; the single-element
            // list below checks this.
            FcmLog.setLevel(Level.OFF)
            TokenFailureLogger().onFailure(IOException("TOO_MANY_REGISTRATIONS"))
        } finally {
            FcmLog.setLevel(Level.INFO)
            FcmLog.logger.removeHandler(handler)
        }
        assertEquals(listOf("WARNING Fetching token failed: SERVICE_NOT_AVAILABLE"), logged)
    }
}
