/*
 * Listener that forwards each call to a, with its two times, track and media format, unchanged to
 * the static b_2.a.
 */
package app.dispatch;

import android.media.MediaFormat;

public final class MediaFormatListener implements com.adsurge.adn.u.h_2 {

    public MediaFormatListener() {
        super();
    }

    @Override
    public final void a(long timeUs, long durationUs, com.adsurge.adn.a.m track, MediaFormat format) {
        com.adsurge.adn.u.b_2.a(timeUs, durationUs, track, format);
    }

}
