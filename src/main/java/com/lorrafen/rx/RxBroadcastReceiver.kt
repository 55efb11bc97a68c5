package com.lorrafen.rx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Acts as a wrapper around [BroadcastReceiver] to enable its reactive extension for [Observable].
 *
 * @param context The context to register a receiver with.
 * @param filter The filter which matches the broadcast Intents to be listened to.
 */
class RxBroadcastReceiver(
    private val context: Context,
    private val filter: IntentFilter
) : ObservableOnSubscribe<Intent> {

    override fun subscribe(emitter: ObservableEmitter<Intent>) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Null intents are dropped rather than emitted.
                intent?.let {
                    emitter.onNext(it)
                }
            }
        }

        // A thread without a Looper cannot deliver broadcasts. It errors before anything is
        // registered, so there is nothing to unregister.
        val looper = Looper.myLooper() ?: run {
            emitter.onError(Exception("Check your thread looper"))
            return
        }

        // On the main looper, default registration already delivers there. Otherwise the Handler
        // makes onReceive run on the subscribing thread's looper.
        if (looper == Looper.getMainLooper()) {
            context.registerReceiver(receiver, filter)
            // Disposing the subscription unregisters the receiver.
            emitter.setCancellable { context.unregisterReceiver(receiver) }
        } else {
            val handler = Handler(looper)
            context.registerReceiver(receiver, filter, null, handler)
            emitter.setCancellable { context.unregisterReceiver(receiver) }
        }
    }
}
