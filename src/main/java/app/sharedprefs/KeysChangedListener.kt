/*
 * Bridges SharedPreferences change callbacks into a producer channel, forwarding every key.
 */
package app.sharedprefs

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel

/**
 * Sends each changed key to [scope]; a null key (the file was cleared) is sent as it is.
 */
internal class KeysChangedListener(private val scope: ProducerScope<String>) :
    SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // The cast widens the channel's type so a null key can go through; erased generics let it
        // pass at runtime. trySend drops the key when the channel is full or closed.
        @Suppress("UNCHECKED_CAST")
        (scope as SendChannel<String?>).trySend(key)
    }
}
