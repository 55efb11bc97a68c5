/*
 * Checks that the consent plug-in reports consent changes to the engine. It also checks that the
 * update's user-data deletion waits until the engine says it is done. The test runs an EU consent
 * server and records every engine message into a synchronized list. After each step it compares
 * the whole list with the expected sequence, so an extra or missing message fails the test.
 */
package com.lorrafen.consent2.unity

import app.consent.state2.ConsentStatus
import app.semantics.MelraNoType
import com.google.gson.Gson
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessageSender
import consent.storage.ConsentStorages
import consentserver.ConsentServer
import java.util.Collections
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.ConsentProcess

@RunWith(RobolectricTestRunner::class)
class ConsentPluginTest {
    private val app = RuntimeEnvironment.getApplication()
    private val process = ConsentProcess(app)
    private val server = ConsentServer("EU")
    /**
     * Synchronized because the handler appends to it while awaitMessages reads it.
     */
    private val received = Collections.synchronizedList(mutableListOf<String>())

    @After
    fun tearDown() {
        process.stop()
        server.stop()
    }

    /**
     * Polls every 10 ms for up to 10 seconds until received equals exactly the given messages, in
     * order. It then asserts, so a timeout fails with both lists shown.
     */
    private fun awaitMessages(vararg messages: String) {
        val end = System.currentTimeMillis() + 10_000
        while (received != messages.toList() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(messages.toList(), received)
    }

    @Test
    fun unityReadsTheEngineIsToldOfConsentChangesAndWaitsForTheDeletionOfTheUserData() {
        ConsentStorages(app, Gson()).easyConsentStorage.state.set(MelraNoType.ACCEPTED)
        System.setProperty("consent.server.url", server.url())
        process.online()
        // start returns the manager used below; firstStep runs its first step before the plug-in
        // subscribes.
        val manager = process.start()
        process.firstStep(manager)
        UnityMessageSender.setMessageHandler(object : JavaMessageHandler {
            override fun onMessage(name: String, data: String) {
                received += "$name $data"
            }
        })

        // An EU user who accepted the easy consent has still the ads consent to give; accepting it
        // gives consent, a later refusal takes it back.
        ConsentPlugin.ConsentInit()
        ConsentPlugin.SubscribeOnConsentChanges()
        assertEquals(1, ConsentPlugin.GetApplies())
        val refused = """EConsent {"consent":false}"""
        // The first message after subscribing is the refused state.
        awaitMessages(refused)
        assertFalse(ConsentPlugin.HasConsent())
        // Stopping the manager is followed here by the consent-given message, and HasConsent then
        // agrees with it.
        manager.stop()
        val given = """EConsent {"consent":true}"""
        awaitMessages(refused, given)
        assertTrue(ConsentPlugin.HasConsent())
        manager.gdprConsent.update(ConsentStatus.REJECTED)
        awaitMessages(refused, given, refused)
        assertFalse(ConsentPlugin.HasConsent())

        // Once subscribed, the update's completable sends EDeleteUserData and the DELETE on the
        // device, then waits. It must not complete until DeleteUserDataFinished, after which it
        // completes within 5 seconds.
        ConsentPlugin.SubscribeOnDeleteUserData()
        val deletion = manager.getUpdateCompletable().create().test()
        awaitMessages(refused, given, refused, "EDeleteUserData {}")
        assertTrue("DELETE /api/v1/device" in server.requests())
        deletion.assertNotComplete()
        ConsentPlugin.DeleteUserDataFinished()
        assertTrue(deletion.await(5, TimeUnit.SECONDS))
    }
}
