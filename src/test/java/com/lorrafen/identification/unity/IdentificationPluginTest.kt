/*
 * Checks the identification plug-in's ids: the app id stays the same, the euid is what the game
 * set, and the tracked ids follow the consent toggles. Before each test a fresh Identification is
 * created and put into the plug-in. This keeps identifiers from an earlier test in the same JVM
 * out of this one.
 */
package com.lorrafen.identification.unity

import app.identification.Identification
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sun.misc.Unsafe
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class IdentificationPluginTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var identification: Identification

    /**
     * A new process: its own identifiers, also in the plug-in that an earlier test in this JVM may
     * have loaded.
     */
    @Before
    fun newProcess() {
        // Clears the singleton so init builds a new one instead of returning the old one.
        Identification::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        identification = Identification.init(app)
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        val field = IdentificationPlugin::class.java.getDeclaredField("identity")
        // Unsafe writes the static field directly through its base and offset, which works even
        // where reflection refuses to set the field.
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), identification)
    }

    @Test
    fun theIdsStayTheSameTheEuidIsTheGamesAndTrackedIdsFollowTheConsent() {
        val appId = IdentificationPlugin.GetEasyAppId()
        assertEquals(appId, IdentificationPlugin.GetEasyAppId())
        IdentificationPlugin.SetEuid("player-42")
        assertEquals("player-42", IdentificationPlugin.GetEuid())

        // Without consent the ids read empty; with it, Firebase's installation id, kept.
        identification.setAdIdTracking(false)
        identification.setFirebaseIdTracking(false)
        assertEquals("", IdentificationPlugin.GetAdjustId())
        assertEquals("", IdentificationPlugin.GetInstallationId())
        // Firebase is initialized before tracking is turned on, so the installation id can be
        // read. It arrives later, hence the wait, and a second read must return the same id.
        FirebaseApp.initializeApp(app)
        identification.setFirebaseIdTracking(true)
        waitUntil { IdentificationPlugin.GetInstallationId().isNotEmpty() }
        val installationId = IdentificationPlugin.GetInstallationId()
        assertEquals(installationId, IdentificationPlugin.GetInstallationId())
    }
}
