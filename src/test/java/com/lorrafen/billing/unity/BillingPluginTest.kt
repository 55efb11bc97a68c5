/*
 * Runs the billing plug-in against the PlayStore class named by a system property. Before each
 * test, Unity messages are parsed as JSON into a synchronized list, a game activity becomes
 * UnityPlayer.currentActivity, and the store is set up with one consumable and one subscription.
 * Products added later are loaded with their types. A purchase not paid through PlayStore.pay
 * fails as USER_CANCELED, while a paid one shows up in the transactions update and leaves it after
 * consumption. awaitMessage waits for a matching message and returns the latest one.
 */
package com.lorrafen.billing.unity

import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessageSender
import com.unity3d.player.UnityPlayer
import com.unity3d.player.UnityPlayerActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import playstore.PlayStore
import testing.waitUntil
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class BillingPluginTest {
    /**
     * Synchronized because the handler may append from other threads; iteration still locks the
     * list explicitly, as Collections.synchronizedList requires.
     */
    private val received = Collections.synchronizedList(mutableListOf<Pair<String, JSONObject>>())

    @Before
    fun startGame() {
        System.setProperty("billing.store", PlayStore::class.java.name)
        UnityMessageSender.setMessageHandler(object : JavaMessageHandler {
            override fun onMessage(name: String, data: String) {
                received += name to JSONObject(data)
            }
        })
        // The game activity is in place before EasyStoreInit runs.
        UnityPlayer.currentActivity = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
        BillingPlugin.EasyStoreInit("""{"appKey":"key","consumable":["coins_100"],"subs":["vip_monthly"]}""")
    }

    private fun awaitMessage(name: String, matches: (JSONObject) -> Boolean = { true }): JSONObject {
        waitUntil { synchronized(received) { received.any { it.first == name && matches(it.second) } } }
        // The latest matching message is returned, so a repeated update yields its newest state.
        return synchronized(received) { received.last { it.first == name && matches(it.second) }.second }
    }

    private fun purchasedProducts(message: JSONObject): List<String> {
        val purchases = message.getJSONArray("purchases")
        // Each purchase nests its productId inside a "json" object.
        return List(purchases.length()) { purchases.getJSONObject(it).getJSONObject("json").getString("productId") }
    }

    @Test
    fun productsAreLoadedAndAnUnpaidPurchaseFails() {
        BillingPlugin.EasyStoreAddProducts("""{"nonconsumable":["no_ads"]}""")
        BillingPlugin.EasyStoreLoad("""{"productIds":["coins_100","vip_monthly","no_ads"]}""")
        val products = awaitMessage("ESProductsRequestFinished").getJSONArray("products")
        assertEquals(
            setOf("coins_100 inapp", "vip_monthly subs", "no_ads inapp"),
            List(products.length()) { products.getJSONObject(it).let { p -> p.getString("productId") + " " + p.getString("type") } }.toSet()
        )

        // vip_monthly was never paid through PlayStore.pay, unlike coins_100 in the next test, so
        // the purchase fails.
        BillingPlugin.EasyStoreBuy("""{"productId":"vip_monthly","offerToken":""}""")
        assertEquals("USER_CANCELED", awaitMessage("ESBuyFailed").getString("message"))
    }

    @Test
    fun aPaidPurchaseIsReportedAndLeavesWhenConsumed() {
        PlayStore.pay("coins_100")
        BillingPlugin.EasyStoreBuy("""{"productId":"coins_100","offerToken":""}""")
        awaitMessage("ESUpdateTransactionsFinished") { purchasedProducts(it) == listOf("coins_100") }

        // Clearing drops earlier transaction updates, so the empty purchase list matched next must
        // come after the consume.
        received.clear()
        BillingPlugin.EasyStoreConsume("""{"productId":"coins_100"}""")
        awaitMessage("ESUpdateTransactionsFinished") { purchasedProducts(it).isEmpty() }
    }
}
