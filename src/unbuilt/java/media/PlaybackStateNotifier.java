/*
 * Serves two event interfaces from one state object. invoke reads it as PlaybackInfo and sends its
 * playbackState to a Player.Listener; a passes it, with the argument, to c_2.a.
 */
package media;

import common.Player;
import util.ListenerSet;

public final class PlaybackStateNotifier implements ListenerSet.Event, com.adsurge.adn.d.o.a_2 {
    public final Object state;

    public PlaybackStateNotifier(Object obj) {
        this.state = obj;
    }

    @Override
    public void a(Object obj) {
        com.adsurge.adn.k.c_2.a((com.adsurge.adn.k.b_2.a_2) this.state, (com.adsurge.adn.k.b_2) obj);
    }

    @Override
    public void invoke(Object obj) {
        PlaybackInfo playbackInfo = (PlaybackInfo) this.state;
        ((Player.Listener) obj).onPlaybackStateChanged(playbackInfo.playbackState);
    }
}
