/*
 * Builds AdsManagerImpl with a config flow whose single value has isEnabled = 0 and checks that
 * initialization ends in INIT_DISABLED and that the first availability value is three false flags.
 * The consent process is started against the local server first, since ConsentComponent.get()
 * supplies the consent the manager is built with. The same ValdeRiaPrefs instance goes both to the
 * manager and to its CrashMonitor.
 */
package com.lorrafen.ads

import W2.CrashMonitor
import android.os.Looper
import app.config2.AdsConfigDto
import app.consent2.ConsentComponent
import consentserver.ConsentServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ConsentProcess
import valderia.ValdeRiaPrefs

@RunWith(RobolectricTestRunner::class)
class AdsManagerImplTest {
    private val app = RuntimeEnvironment.getApplication()
    private val process = ConsentProcess(app)
    private val server = ConsentServer("OTHER")

    @After
    fun tearDown() {
        process.stop()
        server.stop()
    }

    @Test
    fun adsThatTheConfigTurnsOffStartNoMediationAndOfferNoFormat() {
        System.setProperty("consent.server.url", server.url())
        process.start()
        val stats = ValdeRiaPrefs(app)
        val ads = AdsManagerImpl(app, ConsentComponent.get(), flowOf(AdsConfigDto(isEnabled = 0)), stats, CrashMonitor(stats))

        val start = ads.initialize()
        // Idles the main looper until the job returned by initialize completes, so work posted
        // there can run and the test does not spin forever on it.
        while (!start.isCompleted) shadowOf(Looper.getMainLooper()).idle()

        assertEquals(AdsManagerImpl.INIT_DISABLED, ads.initState)
        // first() takes the flow's current value; all three flags false means no format is
        // offered.
        assertEquals(Triple(false, false, false), runBlocking { ads.observeAvailability().first() })
    }
}
