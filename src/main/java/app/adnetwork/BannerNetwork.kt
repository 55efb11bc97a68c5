/*
 * Provides one shared logging-settings instance, BANNER, built from a fixed name and logger name.
 */
package app.adnetwork

import log.LogSettings

class BannerNetwork(name: String, loggerName: String) : LogSettings(name, loggerName) {
    companion object {
        val BANNER = BannerNetwork(
            name = "EasyBanner",
            loggerName = "com.lorrafen.ads.banner"
        )
    }
}
