/*
 * Wraps ConsentRouter: the router is handed to NavigatorWrapper, which supplies close, and is also
 * kept here to open URLs.
 */
package com.lorrafen.consent2.ui.consentrequest

import consentlog.ConsentLog
import navigation.NavigatorWrapper
import navigator.ConsentRouter

/**
 * The easy consent request's way out: links open in the consent browser, and the screen closes
 * through the consent flow's router.
 */
class ConsentNavigator(private val router: ConsentRouter) : NavigatorWrapper(router) {

    fun showPage(page: ConsentPage) {
        // Only writes a debug log with the page's screenName; it does not navigate.
        ConsentLog.d { "[ConsentRequest] show page ${page.screenName}" }
    }

    /**
     * The terms are accepted: the screen is done.
     */
    fun accept() {
        close()
    }

    fun openUrl(title: String, url: String) {
        router.openUrl(title, url)
    }
}
