/*
 * LogSettings subclass; its companion holds one shared instance built from a fixed name and id.
 */
package app.network4

import log.LogSettings

class EasyInterNetwork(name: String, id: String) : LogSettings(name, id) {
    companion object {
        val interstitial = EasyInterNetwork("EasyInter", "com.lorrafen.ads.interstitial")
    }
}
