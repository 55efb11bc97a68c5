/*
 * Checks that a purchase list set on one BillingSettings is read back by fresh instances for the
 * same application.
 */
package billing2

import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class BillingSettingsTest {
    @Test
    fun purchasesAreKeptAcrossStarts() {
        val app = RuntimeEnvironment.getApplication()
        val purchase = Purchase(
            """{"orderId":"GPA.1","packageName":"p","productId":"coins_100","purchaseToken":"t1","purchaseState":0}""",
            "signature"
        )
        val settings = BillingSettings(app)
        // The store follows its purchases from the background once it has started.
        waitUntil { settings.purchases.subscriptionCount.value > 0 }
        settings.purchases.value = listOf(purchase)

        // Polls until a new instance reads the purchase, then checks again after a short pause, so
        // the value must also stay.
        waitUntil { BillingSettings(app).purchases.value == listOf(purchase) }
        Thread.sleep(200)
        assertEquals(listOf(purchase), BillingSettings(app).purchases.value)
    }
}
