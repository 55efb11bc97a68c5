/*
 * Adds video playback callbacks to ViewAdListener for plain View-based ads.
 */
package ad.listener;

import android.view.View;

import androidx.annotation.FloatRange;

public interface VideoAdListener extends ViewAdListener<View> {

    void onVideoPlay();

    void onVideoPause();

    void onVideoResume();

    void onVideoFinish();

    void onVideoMute();

    void onVideoUnmute();

    /**
     * Only maxVolume carries the 0 to 1 annotation; currentVolume has no declared range.
     */
    void onVolumeChanged(float currentVolume, @FloatRange(from = 0, to = 1) float maxVolume);

    void onVideoReplay();

    void onVideoProgress(@FloatRange(from = 0, to = 1) float progress);
}
