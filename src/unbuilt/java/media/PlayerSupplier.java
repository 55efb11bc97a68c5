/*
 * Supplies the player's F field, which is read again on every get call.
 */
package media;

import com.google.common.base.Supplier;

import io.bidmachine.media3.exoplayer.e_2;

public final class PlayerSupplier implements Supplier {
    public final e_2 player;
    public PlayerSupplier(e_2 player) { this.player = player; }
    @Override
    public final Object get() {
        return this.player.F;
    }
}
