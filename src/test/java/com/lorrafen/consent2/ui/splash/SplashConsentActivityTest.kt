/*
 * Tests the splash activity's consent flow under Robolectric by capturing records from the consent
 * migration logger through a handler. setUp lowers that logger to ALL and attaches the handler.
 * tearDown detaches it and restores INFO, because the logger outlives a single test. One test
 * finishes the splash early and expects one SEVERE record. The other registers a flow and checks
 * that the splash stays open until that flow finishes, then moves on.
 */
package com.lorrafen.consent2.ui.splash

import android.content.Intent
import app.semantics.MelraNoType
import com.google.gson.Gson
import com.lorrafen.template.TemplateActivity
import com.welvanix.pixelcoloring.SplashActivity
import consent.storage.ConsentStorages
import consentlog.ConsentMigrateLog
import consentserver.ConsentServer
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ConsentProcess
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class SplashConsentActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val process = ConsentProcess(app)
    private val server = ConsentServer("OTHER")
    /**
     * Every record the handler receives while attached, in arrival order.
     */
    private val logged = mutableListOf<LogRecord>()
    private val handler = object : Handler() {
        override fun publish(record: LogRecord) {
            logged += record
        }

        override fun flush() {}

        override fun close() {}
    }

    @Before
    fun setUp() {
        System.setProperty("consent.server.url", server.url())
        process.online()
        ConsentMigrateLog.setLevel(Level.ALL)
        ConsentMigrateLog.logger.addHandler(handler)
    }

    @After
    fun tearDown() {
        ConsentMigrateLog.logger.removeHandler(handler)
        ConsentMigrateLog.setLevel(Level.INFO)
        process.stop()
        server.stop()
    }

    /**
     * Finishing at once, before the flow can complete, must still finish the activity and log the
     * message exactly once, at SEVERE. The filter keeps only that message, so other records don't
     * matter.
     */
    @Test
    fun finishingBeforeTheConsentFlowHasFinishedIsLoggedAndStillFinishes() {
        process.start()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()

        splash.finish()

        assertTrue(splash.isFinishing)
        assertEquals(
            listOf(Level.SEVERE),
            logged.filter { it.message.contains("finish is called before consent flow finished") }.map { it.level },
        )
    }

    @Test
    fun aRegisteredFlowHoldsTheSplashUntilItFinishes() {
        // The easy consent is stored as accepted before start; this test expects the consent flow
        // to finish in that state.
        ConsentStorages(app, Gson()).easyConsentStorage.state.set(MelraNoType.ACCEPTED)
        process.start()
        val flow = MutableSplashFlow()
        // Only create runs here, so the flow is registered before start and resume.
        val controller = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).create()
        val splash = controller.get()
        splash.registerFlow(flow)
        controller.start().postCreate(null).resume().visible()

        // After the consent flow finishes, the splash must still be open and must not have started
        // another activity. peekNextStartedActivity checks this without taking any intent off the
        // queue.
        waitUntil { logged.any { it.message == "[SplashConsentActivity] Consent flow finished" } }
        assertFalse(splash.isFinishing)
        assertNull(shadowOf(app).peekNextStartedActivity())

        // Finishing the registered flow releases the splash, which finishes and starts
        // TemplateActivity; nextStartedActivity takes that intent.
        flow.finish()
        waitUntil { splash.isFinishing }
        assertEquals(TemplateActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
