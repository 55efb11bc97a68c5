/*
 * Holds an ExoPlayer ListenerSet event that calls onSeekProcessed on each listener it is
 * dispatched to, plus a small string helper.
 */
package androidx.compose.foundation.gestures;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class SeekProcessedEvent implements ListenerSet.Event {
    @Override
    public void invoke(Object obj) {
        ((Player.Listener) obj).onSeekProcessed();
    }

    /**
     * Places the number between the two strings, so joinWithIndex(3, "item", "!") gives "item3!".
     */
    public static String joinWithIndex(int i, String str, String str2)
    {
        StringBuilder components = new StringBuilder(str);
        components.append(i);
        components.append(str2);
        return components.toString();
    }
}
