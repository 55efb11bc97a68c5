/*
 * Translates system audio focus changes into calls on an AudioFocusManager, which holds the focus
 * state and issues player commands.
 */
package media;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusManager focusManager;

    public AudioFocusListener(AudioFocusManager focusManager2) {
        this.focusManager = focusManager2;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        AudioFocusManager audioFocusManager = this.focusManager;
        audioFocusManager.getClass();
        // -3 is a transient loss with ducking allowed and only sets state 4. -2 is a transient
        // loss, which issues player command 0 before setting state 3.
        if (focusChange == -3 || focusChange == -2) {
            if (focusChange != -2) {
                audioFocusManager.setAudioFocusState(4);
                return;
            } else {
                audioFocusManager.executePlayerCommand(0);
                audioFocusManager.setAudioFocusState(3);
                return;
            }
        }
        // -1 is a permanent loss: command -1 is issued, focus is abandoned, then state 1 is set. 1
        // is a gain, which sets state 2 before command 1. Any other value is only logged.
        if (focusChange == -1) {
            audioFocusManager.executePlayerCommand(-1);
            audioFocusManager.abandonAudioFocus();
            audioFocusManager.setAudioFocusState(1);
        } else if (focusChange != 1) {
            com.google.android.gms.internal.ads.g0_2.b(focusChange, "Unknown focus change type: ", "AudioFocusManager");
        } else {
            audioFocusManager.setAudioFocusState(2);
            audioFocusManager.executePlayerCommand(1);
        }
    }
}
