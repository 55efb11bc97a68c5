/*
 * Starts the consent process twice against a server answering OTHER and checks the first step of
 * each start.
 */
package bootstrap

import app.consent2.ConsentRequestState
import consentserver.ConsentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.ConsentProcess

@RunWith(RobolectricTestRunner::class)
class ModulesBootstrapTest {
    private val process = ConsentProcess(RuntimeEnvironment.getApplication())
    private val server = ConsentServer("OTHER")

    @After
    fun tearDown() {
        process.stop()
        server.stop()
    }

    @Test
    fun atProcessStartTheSdkIsSetUpAndTheEngineDecidesTheFirstStep() {
        System.setProperty("consent.server.url", server.url())
        process.online()

        // A new user's first start shows the easy consent; after clear on that manager, the next
        // start finishes at once.
        val newUser = process.start()
        assertEquals(ConsentRequestState.SHOW_EASY_CONSENT, process.firstStep(newUser))
        newUser.clear()

        assertEquals(ConsentRequestState.FINISH, process.firstStep(process.start()))
        // The two starts together send the applies request exactly twice.
        assertEquals(2, server.requests().count { it == "GET /api/v1/applies" })
    }
}
