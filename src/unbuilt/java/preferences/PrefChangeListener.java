/*
 * Bridges SharedPreferences change callbacks into a stream by emitting each changed key to the
 * emitter it was built with.
 */
package preferences;

import android.content.SharedPreferences;

import operators.CreateStream;

public final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final CreateStream.SourceEmitter emitter;

    public PrefChangeListener(CreateStream.SourceEmitter emitter) {
        this.emitter = emitter;
    }

    @Override // android.content.SharedPreferences$OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Only the key is emitted, not the value, so consumers such as PrefEntry read the value
        // back themselves.
        this.emitter.emit(s);
    }
}
