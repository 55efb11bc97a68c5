/*
 * Drives ConsentActivity under Robolectric against a local consent server. The tests check how the
 * consent screen handles a back press, screens opened while it is paused, and returning from a
 * link it opened. setUp points the process at the server and starts it before each test, and
 * tearDown stops both. Every test begins from easyConsentShown, which waits until an Accept button
 * is on screen.
 */
package com.lorrafen.consent2.ui.consent

import android.os.Looper
import app.consent2.ConsentComponent
import app.ui.controls.ConsentBrowserFragment
import com.lorrafen.consent2.ui.consentrequest.ConsentRequestFragment
import consentserver.ConsentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testing.ConsentProcess
import testing.shownText
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class ConsentActivityTest {
    private val process = ConsentProcess(RuntimeEnvironment.getApplication())
    private val server = ConsentServer("OTHER")

    @Before
    fun setUp() {
        System.setProperty("consent.server.url", server.url())
        process.online()
        process.start()
    }

    @After
    fun tearDown() {
        process.stop()
        server.stop()
    }

    /**
     * The consent flow of a new user, once it shows the easy consent.
     */
    private fun easyConsentShown(): ActivityController<ConsentActivity> =
        Robolectric.buildActivity(ConsentActivity::class.java).setup().also { consent ->
            waitUntil { consent.get().window.decorView.shownText("Accept") != null }
        }

    /**
     * A back press must be swallowed: once the main looper has run the dispatch, the activity is
     * still open and Accept is still shown.
     */
    @Test
    fun backDoesNotLeaveTheConsentScreen() {
        val consent = easyConsentShown().get()

        consent.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(consent.isFinishing)
        assertNotNull(consent.window.decorView.shownText("Accept"))
    }

    /**
     * openUrl while paused must not add the browser fragment at once. Only the request fragment is
     * present until resume; after that the browser fragment and its title appear.
     */
    @Test
    fun screensOpenedWhileTheActivityIsPausedShowWhenItResumes() {
        val consent = easyConsentShown().pause()

        ConsentComponent.get().consentStorage.openUrl("Terms of use", "https://studio.example/terms.no-nav")
        // Idling runs anything the open posted, so the fragment check sees its full effect while
        // the activity is still paused.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(ConsentRequestFragment::class.java), consent.get().supportFragmentManager.fragments.map { it.javaClass })

        consent.resume()
        waitUntil { consent.get().supportFragmentManager.fragments.any { it is ConsentBrowserFragment } }
        assertNotNull(consent.get().window.decorView.shownText("Terms of use"))
    }

    /**
     * A link opened from the easy consent and then closed must hand control back. Once the request
     * fragment resumes, clicking Accept finishes the activity.
     */
    @Test
    fun theEasyConsentAcceptsAgainAfterALinkItOpenedIsClosed() {
        val consent = easyConsentShown()
        // single() fails unless the screen holds exactly one fragment, the request fragment.
        val request = consent.get().supportFragmentManager.fragments.single() as ConsentRequestFragment

        request.viewModel.actionClicked("open_terms_url")
        // Waits for the browser fragment to be resumed, not just added, so the close acts on a
        // shown screen.
        waitUntil { consent.get().supportFragmentManager.fragments.any { it is ConsentBrowserFragment && it.isResumed } }
        ConsentComponent.get().consentStorage.close()
        waitUntil { request.isResumed }
        consent.get().window.decorView.shownText("Accept")!!.performClick()

        waitUntil { consent.get().isFinishing }
    }
}
