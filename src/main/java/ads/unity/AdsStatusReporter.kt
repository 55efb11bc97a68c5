/*
 * Sends a Unity message named EAAdsStatusChanged carrying the triple's banner, interstitial and
 * rewarded enabled flags, in that order.
 */
package ads.unity

import com.lorrafen.unity.UnityMessage

class AdsStatusReporter {

    fun report(status: Triple<Boolean, Boolean, Boolean>) {
        with(status) {
            UnityMessage("EAAdsStatusChanged")
                .put("banner_enabled", first)
                .put("interstitial_enabled", second)
                .put("rewarded_enabled", third)
                .send()
        }
    }
}
