/*
 * Each method writes one fixed config-level message to ConsentLog, tagged with the screen it comes
 * from.
 */
package com.lorrafen.consent2.ui.consentrequest

import consentlog.ConsentLog

/**
 * Logs what the user does on the easy consent request.
 */
class ConsentLogger {

    fun logLink(url: String, screenName: String) {
        ConsentLog.config { "[ConsentRequest] link $url opened on $screenName" }
    }

    fun logRequestAccepted() {
        ConsentLog.config { "[ConsentRequest] request accepted" }
    }

    fun logManagePartners() {
        // Tagged [ConsentAds], unlike the other messages, so it is grouped under the ads screen's
        // tag.
        ConsentLog.config { "[ConsentAds] manage partners" }
    }

    fun logTermsAccepted() {
        ConsentLog.config { "[ConsentRequest] terms accepted" }
    }
}
