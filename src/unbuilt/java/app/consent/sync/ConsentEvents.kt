package app.consent.sync

import xj.ConsentBase

/**
 * Consent actions to log; both ads-accept methods emit the same event, so analytics cannot tell
 * them apart.
 */
internal interface ConsentEvents : ConsentBase {

    /**
     * Logs the accept action of the ads consent.
     */
    fun onAdsAccepted()

    /**
     * Logs the accept action of the ads consent, same event as [onAdsAccepted].
     */
    fun onAdsAcceptedAgain()

    /**
     * Logs that the terms were accepted.
     */
    fun onTermsAccepted()

    /**
     * Logs the reject action of the ads consent.
     */
    fun onAdsRejected()
}
