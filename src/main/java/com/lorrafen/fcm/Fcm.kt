/*
 * Keeps the push messaging token in FcmTokenStorage: on construction it launches a coroutine that
 * waits for CrashReporter.events, then requests the current Firebase token and stores it, and
 * fetch failures go to TokenFailureLogger.
 */
package com.lorrafen.fcm

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import app.scopes3.CoroutineScopes
import fcmlog.FcmLog
import app.firebase.CrashReporter
import kotlinx.coroutines.launch
import singleton.SingletonHolder
import app.fcm.token.FcmTokenStorage
import app.notify.TokenFailureLogger

/**
 * Tracks FCM push messaging token changes.
 */
class Fcm(context: Context) {

    companion object {
        @JvmField
        val holder = Holder(::Fcm)
    }

    /**
     * FcmMessagingService also writes refreshed tokens into this store.
     */
    internal val store = FcmTokenStorage(context)

    init {
        CoroutineScopes.primaryScope.launch {
            CrashReporter.events.await()
            FcmLog.d { "Firebase initialized: start token observing" }
            FirebaseMessaging.getInstance().token
                    .addOnFailureListener(TokenFailureLogger())
                    .addOnSuccessListener { token -> store.token.set(token) }
        }
    }

    class Holder(f: (Context) -> Fcm) : SingletonHolder<Fcm, Context>(f)
}
