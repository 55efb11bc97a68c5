/*
 * Static helper that sets the Context on an AudioTrack.Builder, changing that builder in place.
 */
package app.media;

import android.content.Context;
import android.media.AudioTrack;

public final class AudioTrackContextSetter {
    public static void setBuilderContext(AudioTrack.Builder builder, Context context) {
        builder.setContext(context);
    }
}
