package bitset

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.util.ListenerSet
import net.pubnative.lite.sdk.db.OnDatabaseResetListener
import net.pubnative.lite.sdk.prefs.SessionImpressionPrefs

/**
 * Forwards each callback to the wrapped object; which callback is used depends on what was passed in.
 */
internal class ListenerAdapter(
    private val bakeButton: Any
) : a20.f<Any, Any>, ListenerSet.Event<Player.Listener>, OnDatabaseResetListener {

    /**
     * Each override casts bakeButton to a different type, so only the callback that matches the
     * wrapped object may be called.
     */
    override fun apply(value: Any): Any = (bakeButton as SharedFlowCombiner).invoke(value) as w10.j<*>

    override fun invoke(listener: Player.Listener) {
        SimpleBasePlayer.G(bakeButton as SimpleBasePlayer.State, listener)
    }

    override fun onDatabaseReset() {
        (bakeButton as SessionImpressionPrefs).nukePrefs()
    }

}
