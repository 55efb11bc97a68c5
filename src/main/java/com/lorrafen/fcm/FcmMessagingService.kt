/*
 * Receives refreshed Firebase push tokens and stores each one in the token storage of the Fcm
 * singleton.
 */
package com.lorrafen.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import fcmlog.FcmLog

open class FcmMessagingService : FirebaseMessagingService() {

    final override fun onNewToken(token: String) {
        super.onNewToken(token)

        val fcm = Fcm.holder.get(applicationContext)
        FcmLog.i { "Token refreshed" }
        fcm.store.token.set(token)
    }
}
