/*
 * Reads and writes boolean preference values for PrefEntry; the codec keeps no state, so one
 * shared instance can serve every boolean entry.
 */
package preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public final class BooleanPrefCodec implements PrefEntry.PrefCodec {
    public static final BooleanPrefCodec instance = new BooleanPrefCodec();

    @Override // preferences.PrefEntry.PrefCodec
    public final void write(@NonNull String str, @NonNull Object bool, @NonNull SharedPreferences.Editor editor) {
        // The value must be a Boolean, because null fails on unboxing with NullPointerException.
        editor.putBoolean(str, (Boolean) bool);
    }

    @Override // preferences.PrefEntry.PrefCodec
    @NonNull
    public final Object read(@NonNull String str, @NonNull Object bool, @NonNull SharedPreferences sharedPreferences) {
        // Returns the default when the key is absent; SharedPreferences throws ClassCastException
        // if the key holds a non-boolean value.
        return sharedPreferences.getBoolean(str, (Boolean) bool);
    }
}
