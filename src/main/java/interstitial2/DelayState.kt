/*
 * Lists how a delay update ended, each with the text its event carries.
 */
package interstitial2

/**
 * How an update of the delay between interstitials ended, as its event names it.
 */
enum class DelayState(val state: String) {
    STATE_UPDATED("updated"),
    STATE_SAME("same"),
    ERR_CONFIG("err_config"),
    ERR_PERSONALIZATION("err_personalization")
}
