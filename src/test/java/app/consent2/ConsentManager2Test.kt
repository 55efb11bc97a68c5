/*
 * Starts the consent process against local consent servers and checks the first step, the stored
 * consent and the region it settles on. Each test points the process at a server through a system
 * property before starting it, and every server started is stopped after the test along with the
 * process. Easy consent is accepted beforehand, so the steps after it are what gets checked.
 */
package app.consent2

import agateconsent.isAgateEnabled
import app.callbacks.MelraNoStatus
import app.consent.state2.ConsentStatus
import app.semantics.MelraNoType
import com.google.gson.Gson
import config4.ConfigRequestGate
import consent.storage.ConsentStorages
import consentserver.ConsentServer
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import region.Region
import region.RegionSource
import testing.ConsentProcess

@RunWith(RobolectricTestRunner::class)
class ConsentManager2Test {
    private val app = RuntimeEnvironment.getApplication()
    private val process = ConsentProcess(app)
    private val storages = ConsentStorages(app, Gson())
    private val servers = mutableListOf<ConsentServer>()

    @Before
    fun easyConsentGiven() = storages.easyConsentStorage.state.set(MelraNoType.ACCEPTED)

    @After
    fun tearDown() {
        process.stop()
        servers.forEach { it.stop() }
    }

    /**
     * Later calls replace the URL, so each start talks to the server served last, while all
     * servers are still stopped at teardown.
     */
    private fun serve(server: ConsentServer) {
        servers += server
        System.setProperty("consent.server.url", server.url())
    }

    @Test
    fun anEuUserWithNoPrivacyDecisionIsAskedTheAdsConsentAndAnOptInRegionUserTheOptIn() {
        process.online()
        serve(ConsentServer("EU"))
        assertEquals(ConsentRequestState.SHOW_ADS_CONSENT, process.firstStep(process.start()))

        serve(ConsentServer("OPT_IN"))
        assertEquals(ConsentRequestState.SHOW_OPT_IN_CONSENT, process.firstStep(process.start()))
    }

    @Test
    fun aServerAnswerThatGdprAppliesClearsTheStoredConsentBeforeTheFirstCompletion() {
        // Accepted decisions and a passed initial check are stored first, which the server's
        // answer must then wipe.
        storages.privacyStorage.state.set(MelraNoStatus.ACCEPTED)
        storages.gdprStorage.state.set(ConsentStatus.ACCEPTED)
        storages.consentStorage.initialCheckPassed.set(true)
        process.online()
        serve(ConsentServer("EU", true, 0))
        val manager = process.start()

        // The first step is still the ads consent, now with every stored decision back to unknown
        // and the initial check reset.
        assertEquals(ConsentRequestState.SHOW_ADS_CONSENT, process.firstStep(manager))
        assertEquals(ConsentStatus.UNKNOWN, manager.gdprConsent.state)
        assertEquals(MelraNoStatus.UNKNOWN, manager.privacyConsent.state)
        assertFalse(storages.consentStorage.initialCheckPassed.get())
    }

    @Test
    fun offlineTheRegionFallsBackToTheEuAsFoundByHand() {
        // Unlike the other tests, this one never calls online, which is what makes it the offline
        // case.
        serve(ConsentServer("OTHER"))
        val manager = process.start()

        // No ads consent screen can be shown offline for a region not told by the server.
        assertEquals(ConsentRequestState.FINISH, process.firstStep(manager))
        assertEquals(Region.EU, manager.regionProvider.region)
        assertEquals(RegionSource.MANUAL, manager.regionProvider.source())
        // The remote config's requests (api/v2) don't ask the connection state; no consent request goes out.
        assertTrue(servers[0].requests().all { it.startsWith("POST /api/v2/") })
    }

    @Test
    fun theSessionTimeoutCompletesTheStartCheckWhenTheServerDoesNotAnswer() {
        // A loopback socket bound with a backlog of one but never accepting, so the consent
        // request gets no answer; port 0 lets the system choose a free port.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { silent ->
            System.setProperty("consent.server.url", "http://127.0.0.1:${silent.localPort}")
            process.online()
            val manager = process.start()
            val started = System.currentTimeMillis()

            // The region is not known yet, and counts as the EU.
            assertEquals(ConsentRequestState.SHOW_ADS_CONSENT, process.firstStep(manager))
            // At least three seconds must pass before the step is decided, and the completion must
            // then be recorded.
            assertTrue(System.currentTimeMillis() - started >= 3_000)
            assertTrue(manager.flowCompletion.hasComplete())
        }
    }

    @Test
    fun agateIsOffUntilTheServerTurnsItOnAndItsGdprFlagThenRejectsWithoutAsking() {
        process.online()
        serve(ConsentServer("EU"))
        val first = process.start()
        assertEquals(ConsentRequestState.SHOW_ADS_CONSENT, process.firstStep(first))
        assertFalse(first.agate.isAgateEnabled())
        assertEquals(true, ConfigRequestGate.requestsAllowed.value)

        // A second start against a server with a different answer finishes at once, rejecting both
        // consents without showing a screen.
        serve(ConsentServer("EU", false, 2))
        val second = process.start()
        assertEquals(ConsentRequestState.FINISH, process.firstStep(second))
        assertEquals(ConsentStatus.REJECTED, second.gdprConsent.state)
        assertEquals(MelraNoStatus.REJECTED, second.privacyConsent.state)
    }
}
