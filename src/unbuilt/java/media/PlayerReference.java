/*
 * Holds one final reference to an e_2 player instance.
 */
package media;

import io.bidmachine.media3.exoplayer.e_2;

public final class PlayerReference {
    public final e_2 player;
    public PlayerReference(e_2 player) {
        this.player = player;
    }
}
