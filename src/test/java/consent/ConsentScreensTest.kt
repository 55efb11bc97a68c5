/*
 * Runs ConsentActivity against a ConsentServer for a chosen region, with ConsentProcess bringing
 * the consent engine online. The ConsentManager2 it starts is kept so its stored consent can be
 * checked. start sets the server URL property before the process starts, opens the activity and
 * taps Accept on the first screen. Tests that open a given mode through the "mode" extra repeat
 * those steps but skip Accept. tap waits until a text is shown, then clicks its nearest clickable
 * ancestor.
 */
package consent

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.action.CompletableAction
import app.consent.ui.OpenMode
import androidx.appcompat.widget.SearchView
import app.legal.MelraNoFragment
import com.welvanix.pixelcoloring.R
import app.consent.state2.ConsentStatus
import app.consent2.ConsentManager2
import app.gesture.model.StateType
import com.lorrafen.consent2.ui.consent.ConsentActivity
import consentserver.ConsentServer
import io.reactivex.Completable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.ConsentProcess
import testing.shownText
import testing.waitUntil

/**
 * The consent screens of a new user, as the consent flow opens them in ConsentActivity.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentScreensTest {
    private val process = ConsentProcess(RuntimeEnvironment.getApplication())
    /**
     * tearDown stops this server, so every test must create one.
     */
    private lateinit var server: ConsentServer
    private lateinit var manager: ConsentManager2
    private lateinit var consent: ConsentActivity

    private fun start(region: String) {
        server = ConsentServer(region)
        // Must be set before process.start, so the engine talks to this server.
        System.setProperty("consent.server.url", server.url())
        process.online()
        manager = process.start()
        consent = Robolectric.buildActivity(ConsentActivity::class.java).setup().get()
        // Accepting the first screen leads into the region's own step, such as the EU ads page or
        // the opt-in step.
        tap("Accept")
    }

    private fun tap(text: String) {
        waitUntil { consent.window.decorView.shownText(text) != null }
        var view = consent.window.decorView.shownText(text)!!
        // The text view is often a label inside a clickable row, so the loop climbs to the first
        // clickable parent.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    @After
    fun tearDown() {
        process.stop()
        server.stop()
    }

    @Test
    fun theAdsPageCountsThePartnersAndAllowingAllEndsTheFlow() {
        start("EU")
        // Three IAB vendors of the server's list and the two analytics partners.
        waitUntil { consent.window.decorView.shownText("We and our 5 partners use data from this device to show you ads that fit your interests and to measure them.") != null }

        // Allowing everything on the EU ads page gives a fully accepted GDPR consent and closes
        // the activity.
        tap("Allow all")

        waitUntil { consent.isFinishing }
        assertEquals(ConsentStatus.ACCEPTED, manager.gdprConsent.state)
    }

    @Test
    fun theAdsPageOpenedAloneClosesTheConsentScreenOnceAllIsAllowed() {
        server = ConsentServer("EU")
        System.setProperty("consent.server.url", server.url())
        process.online()
        manager = process.start()
        // OpenMode.Ads opens the ads page directly, without the Accept screen.
        val intent = Intent(RuntimeEnvironment.getApplication(), ConsentActivity::class.java).putExtra("mode", OpenMode.Ads)
        consent = Robolectric.buildActivity(ConsentActivity::class.java, intent).setup().get()

        tap("Allow all")

        waitUntil { consent.isFinishing }
    }

    @Test
    fun theOptInStepShowsTheAdsPageAndAllowingAllGivesTheOptInConsent() {
        // The OPT_IN region leads, after Accept, to the ads page. Allowing all there sets
        // optInConsent instead of the GDPR consent.
        start("OPT_IN")

        tap("Allow all")

        waitUntil { consent.isFinishing }
        assertEquals(StateType.ACCEPTED, manager.optInConsent.state)
    }

    @Test
    fun theAdPreferencesListThePurposesAndSaveStoresTheChoice() {
        start("EU")
        // Opens the preferences list, which shows the purpose titles.
        tap("Manage partners")
        waitUntil { consent.window.decorView.shownText("Store and/or access information on a device") != null }

        tap("Allow all purposes")
        tap("Save choices")

        waitUntil { consent.isFinishing }
        // The purposes that the vendors ask for are given: 1 to 4 and 7 to 9 of 11.
        assertEquals("11110011100", manager.gdprConsent.settings.purposesString.get())
        // The state is partial because only some purposes are given.
        assertEquals(ConsentStatus.PARTIALLY_ACCEPTED, manager.gdprConsent.state)
    }

    @Test
    fun thePartnersListShowsTheVendorsAndTheSearchNarrowsIt() {
        start("EU")
        tap("Manage partners")
        // Waits until the preferences list holds more than two items before it scrolls.
        waitUntil { consent.supportFragmentManager.fragments.any { it is MelraNoFragment && it.listAdapter.itemCount > 2 } }
        val preferences = consent.supportFragmentManager.fragments.filterIsInstance<MelraNoFragment>().single()
        // RecyclerView only lays out the rows near the screen, so the list is scrolled to the end,
        // where the Partners row is.
        preferences.binding.recyclerView.scrollToPosition(preferences.listAdapter.itemCount - 1)
        tap("Partners")
        waitUntil { consent.window.decorView.shownText("Palette Measurement") != null }

        // The query filters as it is typed without being submitted. "canvas" matches Canvas
        // Mediation but not Palette Measurement.
        consent.findViewById<SearchView>(R.id.search_view)!!.setQuery("canvas", false)

        waitUntil { consent.window.decorView.shownText("Palette Measurement") == null }
        assertNotNull(consent.window.decorView.shownText("Canvas Mediation"))
    }

    @Test
    fun thePrivacySettingsLoadTheServersPageAndItsDeleteActionAsksTheDeletionAndClosesThem() {
        server = ConsentServer("OTHER")
        System.setProperty("consent.server.url", server.url())
        process.online()
        manager = process.start()
        // Easy_Default opens the privacy settings as a web page whose URL carries
        // placement=default.
        val intent = Intent(RuntimeEnvironment.getApplication(), ConsentActivity::class.java).putExtra("mode", OpenMode.Easy_Default)
        consent = Robolectric.buildActivity(ConsentActivity::class.java, intent).setup().get()
        waitUntil { consent.findViewById<WebView>(R.id.web_view)?.let { shadowOf(it).lastLoadedUrl } != null }
        val web = shadowOf(consent.findViewById<WebView>(R.id.web_view))
        assertEquals("https://consent.vendor.example/privacy-settings?placement=default", web.lastLoadedUrl)

        // The test WebView loads nothing, so page-finished is called by hand to hide the progress
        // view.
        web.webViewClient.onPageFinished(consent.findViewById(R.id.web_view), web.lastLoadedUrl)
        waitUntil { !consent.findViewById<View>(R.id.progress)!!.isShown }
        var deletionAsked = false
        // Replaces the deletion channel with one that records the call before the link is
        // followed.
        manager.gdprChannel = object : CompletableAction {
            override fun create(): Completable = Completable.fromAction { deletionAsked = true }
        }
        // Uses the restart link sent as a header with the page load, or a fallback if no such
        // header was sent.
        val restart = web.lastAdditionalHttpHeaders["X-Easy-Restart-Deeplink"] ?: "example://launch"
        // A main-frame GET with a gesture, built by hand, to the restart link with
        // delete_user_data=1.
        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("$restart?delete_user_data=1")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A link out of the page is its action: the engine checks the consent anew, the deletion
        // of the user's data that it asks for goes to the engine's deletion channel, and the
        // screen closes.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(consent.findViewById(R.id.web_view), link))

        waitUntil { consent.isFinishing }
        // The deletion ran through the replaced channel before the screen closed.
        assertTrue(deletionAsked)
    }
}
