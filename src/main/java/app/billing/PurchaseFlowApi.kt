/*
 * Declares suspending subscription and offer-token purchase calls launched from an activity.
 */
package app.billing

import android.app.Activity

internal interface PurchaseFlowApi {
    suspend fun subscribe(activity: Activity, productId: String)

    suspend fun purchase(activity: Activity, productId: String, offerToken: String)
}
