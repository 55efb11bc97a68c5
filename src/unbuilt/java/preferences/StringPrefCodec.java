/*
 * Reads and writes String preference values for PrefEntry; the codec keeps no state, so one shared
 * instance can serve every String entry.
 */
package preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public final class StringPrefCodec implements PrefEntry.PrefCodec {
    public static final StringPrefCodec instance = new StringPrefCodec();

    @Override // preferences.PrefEntry.PrefCodec
    public final void write(@NonNull String str, @NonNull Object str2, @NonNull SharedPreferences.Editor editor) {
        // The value must be a String or null, because any other type throws ClassCastException.
        editor.putString(str, (String) str2);
    }

    @Override // preferences.PrefEntry.PrefCodec
    @NonNull
    public final Object read(@NonNull String str, @NonNull Object str2, @NonNull SharedPreferences sharedPreferences) {
        // Returns the default when the key is absent; SharedPreferences throws ClassCastException
        // if the key holds a non-string value.
        return sharedPreferences.getString(str, (String) str2);
    }
}
