/*
 * Runs the cross-promo plug-in end to end under Robolectric. A ConsentServer routes config calls
 * to a ConfigServer, and cross-promo config and tracking calls to a CrossPromoServer. The test
 * shows an interstitial and then a rewarded campaign, opening each started LanviTecActivity
 * through open. It reads and taps the Compose content by walking the semantics tree with nodes,
 * texts and tap. It then checks the state messages sent to the engine and the tracking requests.
 * Finally, a restart with cross-promo disabled in the config must leave nothing to show.
 */
package com.lorrafen.lanvitec.unity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.lorrafen.lanvitec.ui.LanviTecActivity
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessageSender
import com.unity3d.player.UnityPlayerActivity
import configserver.ConfigServer
import configserver.CrossPromoServer
import consentserver.ConsentServer
import java.util.Collections
import lanvitec.LanviTecImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ConsentProcess
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class LanviTecPluginTest {
    private val app = RuntimeEnvironment.getApplication()
    private val process = ConsentProcess(app)
    private val server = ConsentServer("OTHER")
    private val configServer = ConfigServer().also { server.route("/api/v2/", it::handle) }
    private val crossPromoServer = CrossPromoServer().also {
        // Both the cross-promo config path and the tracking paths under /promo/ go to the
        // cross-promo server, whose recorded requests are read below.
        server.route("/api/v2/config", it::handle)
        server.route("/promo/", it::handle)
    }
    /**
     * Holds only ELanviTecCallbackChanged messages; it is synchronized because the handler appends
     * while the test reads.
     */
    private val received = Collections.synchronizedList(mutableListOf<String>())

    @After
    fun tearDown() {
        process.stop()
        server.stop()
    }

    @Test
    fun showOpensTheConfigsCampaignTracksItsImpressionAndClickAndTellsUnityUntilTheConfigTurnsCrossPromoOff() {
        System.setProperty("consent.server.url", server.url())
        process.online()
        process.start()
        UnityMessageSender.setMessageHandler(object : JavaMessageHandler {
            override fun onMessage(name: String, data: String) {
                if (name == "ELanviTecCallbackChanged") received += "$name $data"
            }
        })
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        // Allows up to 30 seconds for the first config to make an interstitial campaign available.
        waitUntil(30_000) { LanviTecImpl.holder.get().interstitial() != null }

        assertTrue(LanviTecPlugin.LanviTecShow())
        val interstitial = open()
        assertTrue(texts(interstitial).contains("com.example.pixelgarden"))
        // Tapping Install starts a view intent on the campaign's click link; nextStartedActivity
        // takes that intent off the queue.
        tap(interstitial, "Install")
        val link = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://cross-promo-provider.example/promo/click?id=garden-inter", link.dataString)
        // Back closes the interstitial, which must yield exactly shown, then closed.
        interstitial.onBackPressedDispatcher.onBackPressed()
        assertTrue(interstitial.isFinishing)
        waitUntil { received.size == 2 }
        assertEquals(states("shown", "closed"), received.toList())

        assertTrue(LanviTecPlugin.LanviTecShowRewarded())
        val rewarded = open()
        assertTrue(texts(rewarded).contains("com.example.mosaicquest"))
        // Closing the rewarded screen with Close adds shown, reward and closed, five states in
        // all.
        tap(rewarded, "Close")
        assertTrue(rewarded.isFinishing)
        waitUntil { received.size == 5 }
        assertEquals(states("shown", "closed", "shown", "reward", "closed"), received.toList())
        // Three GETs are expected: two impressions and the interstitial's click, with no click for
        // the rewarded ad, which was only closed. Each line is cut to the text between "/promo/"
        // and the next space, e.g. "click?id=garden-inter".
        waitUntil { crossPromoServer.requests().count { it.startsWith("GET /promo/") } == 3 }
        assertEquals(
            listOf("impression?id=garden-inter", "click?id=garden-inter", "impression?id=mosaic-rewarded"),
            crossPromoServer.requests().filter { it.startsWith("GET /promo/") }.map { it.substringAfter("/promo/").substringBefore(' ') },
        )

        // A later start whose config turns cross-promo off empties the campaigns: nothing opens.
        configServer.setCrossPromoEnabled(false)
        process.start()
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        // After the restart the interstitial campaign is gone, so Show returns false and no
        // activity is started.
        waitUntil(30_000) { LanviTecImpl.holder.get().interstitial() == null }
        assertFalse(LanviTecPlugin.LanviTecShow())
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    private fun states(vararg states: String) = states.map { """ELanviTecCallbackChanged {"state":"$it"}""" }

    /** Opens the cross-promo screen that the last show started. */
    private fun open(): LanviTecActivity {
        // Takes the intent the last show started and requires it to target LanviTecActivity. The
        // activity is built from that intent, and idling lets its content compose.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LanviTecActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(LanviTecActivity::class.java, intent).setup().get().also {
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun tap(activity: LanviTecActivity, text: String) {
        // Starts at the first node whose texts include the label and climbs to the nearest
        // ancestor with a click action, since the text node itself may have none. The !! fails if
        // neither the node nor any ancestor is clickable.
        var node: SemanticsNode? = nodes(activity).first { text in it.texts() }
        while (node != null && !node.config.contains(SemanticsActions.OnClick)) node = node.parent
        // Invoking the action runs the click handler directly, and idling then runs whatever it
        // posted.
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * All texts of all nodes, flattened in tree order.
     */
    private fun texts(activity: LanviTecActivity) = nodes(activity).flatMap { it.texts() }

    /**
     * A node's Text property is a list of annotated strings; a node without it gives no texts.
     */
    private fun SemanticsNode.texts() =
        if (config.contains(SemanticsProperties.Text)) config[SemanticsProperties.Text].map { it.text } else emptyList()

    private fun nodes(activity: LanviTecActivity): List<SemanticsNode> {
        // Searches the view tree depth first for the first view that is a Compose test root,
        // giving null if there is none.
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        // Flattens the semantics tree in pre-order, each node before its children.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        // The unmerged tree keeps each text on its own node, so a label is found on the node that
        // sets it.
        return all(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }
}
