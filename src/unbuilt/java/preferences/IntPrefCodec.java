/*
 * Reads and writes int preference values for PrefEntry; the codec keeps no state, so one shared
 * instance can serve every int entry.
 */
package preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public final class IntPrefCodec implements PrefEntry.PrefCodec {
    public static final IntPrefCodec instance = new IntPrefCodec();

    @Override // preferences.PrefEntry.PrefCodec
    public final void write(@NonNull String str, @NonNull Object num, @NonNull SharedPreferences.Editor editor) {
        // The value must be an Integer, because null fails on unboxing with NullPointerException.
        editor.putInt(str, (Integer) num);
    }

    @Override // preferences.PrefEntry.PrefCodec
    @NonNull
    public final Object read(@NonNull String str, @NonNull Object num, @NonNull SharedPreferences sharedPreferences) {
        // Returns the default when the key is absent; SharedPreferences throws ClassCastException
        // if the key holds a non-int value.
        return sharedPreferences.getInt(str, (Integer) num);
    }
}
