/*
 * Extends the composite to video listeners, forwarding each playback, volume and progress callback
 * to every listener in list order. Values such as currentVolume, maxVolume and progress pass
 * through unchanged, with no range check here. The list is the one inherited from
 * CompositeAdListener. Once the onPrepare completion path clears it, these methods become no-ops.
 * A listener added to the caller's original list after construction is not reached, because the
 * constructor copies it.
 */
package ad.listener;

import android.view.View;

import java.util.ArrayList;

public final class CompositeVideoAdListener extends CompositeAdListener<VideoAdListener, View> implements VideoAdListener {

    public CompositeVideoAdListener(ArrayList<VideoAdListener> listeners) {
        super(listeners);
    }

    @Override
    public void onVideoPlay() {
        for (VideoAdListener listener : this.listeners) {
            listener.onVideoPlay();
        }
    }

    @Override
    public void onVideoPause() {
        for (VideoAdListener listener : this.listeners) {
            listener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        for (VideoAdListener listener : this.listeners) {
            listener.onVideoResume();
        }
    }

    @Override
    public void onVideoFinish() {
        for (VideoAdListener listener : this.listeners) {
            listener.onVideoFinish();
        }
    }

    @Override
    public void onVideoMute() {
        for (VideoAdListener listener : this.listeners) {
            listener.onVideoMute();
        }
    }

    @Override
    public void onVideoUnmute() {
        for (VideoAdListener listener : this.listeners) {
            listener.onVideoUnmute();
        }
    }

    @Override
    public void onVolumeChanged(float currentVolume, float maxVolume) {
        // Both volume values are passed on exactly as received.
        for (VideoAdListener listener : this.listeners) {
            listener.onVolumeChanged(currentVolume, maxVolume);
        }
    }

    @Override
    public void onVideoReplay() {
        for (VideoAdListener listener : this.listeners) {
            listener.onVideoReplay();
        }
    }

    @Override
    public void onVideoProgress(float progress) {
        // progress is forwarded as given, though the interface annotates it as 0 to 1.
        for (VideoAdListener listener : this.listeners) {
            listener.onVideoProgress(progress);
        }
    }
}
