/*
 * Static helper that turns offloaded playback on or off on an AudioTrack.Builder.
 */
package app.media;

import android.media.AudioTrack;

public final class AudioTrackOffloadSetter {
    public static void setBuilderOffloaded(AudioTrack.Builder builder, boolean offloaded) {
        builder.setOffloadedPlayback(offloaded);
    }
}
