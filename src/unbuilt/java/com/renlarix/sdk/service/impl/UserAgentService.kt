/*
 * Fetches the WebView user agent when the service initializes and keeps it in a readable property.
 * The lookup flow emits on the IO scheduler, turns errors into an empty string, then stores the
 * value and signals completion from the main scheduler.
 */
package com.renlarix.sdk.service.impl

import com.renlarix.sdk.AppLifecycleHelper
import com.renlarix.sdk.Utils
import com.renlarix.sdk.concurrency.Schedulers
import com.renlarix.sdk.exception.SuccessResult
import com.renlarix.sdk.rx.catchElse
import com.renlarix.sdk.rx.collectResult
import com.renlarix.sdk.rx.emitOn
import com.renlarix.sdk.rx.flow
import com.renlarix.sdk.rx.runOn
import com.renlarix.sdk.service.RenlaRixService

object UserAgentService : RenlaRixService() {
    @JvmStatic
    var userAgent = ""
        /**
         * Only this object assigns the value; other code can only read it.
         */
        private set

    override fun initServiceImpl(completeAction: (RenlaRixService, Boolean) -> Unit) {
        flow<String> {
            val agent = Utils.getWebViewUserAgent(AppLifecycleHelper.getGlobalContext())
            // A null result is stored as an empty string.
            emit(SuccessResult(agent ?: ""))
        }
            .emitOn(Schedulers.IO)
            // A failed lookup falls back to an empty user agent.
            .catchElse {
                ""
            }
            .runOn(Schedulers.MAIN)
            .collectResult { value: String ->
                userAgent = value
                // Completion is always reported with true.
                completeAction(this@UserAgentService, true)
            }
    }

    override fun resetImpl() {
        userAgent = ""
    }
}
