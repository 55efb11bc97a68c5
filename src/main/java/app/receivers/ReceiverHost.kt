/*
 * Turns a broadcast receiver into a cold Flow. Each collection registers its own receiver with the
 * given filter and flags, and that receiver is unregistered when the collection ends.
 */
package app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Registers a receiver for [filter] on [context] with the export flag [flags].
 */
class ReceiverHost(
    val context: Context,
    val filter: IntentFilter,
    val flags: Int,
) {

    /**
     * The broadcasts received while the flow is collected; the receiver is unregistered when
     * collection ends.
     */
    fun callbackFlow(): Flow<Intent> = callbackFlow {
        // A new receiver for each collector, so two collectors register two receivers.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // trySend never blocks the thread onReceive runs on; an intent the channel cannot
                // take is dropped.
                trySend(intent)
            }
        }
        ContextCompat.registerReceiver(context, receiver, filter, flags)
        // awaitClose keeps the producer open until the collector cancels or completes.
        awaitClose { context.unregisterReceiver(receiver) }
    }
}
