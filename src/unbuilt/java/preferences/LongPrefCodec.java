/*
 * Reads and writes long preference values for PrefEntry; the codec keeps no state, so one shared
 * instance can serve every long entry.
 */
package preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public final class LongPrefCodec implements PrefEntry.PrefCodec {
    public static final LongPrefCodec instance = new LongPrefCodec();

    @Override // preferences.PrefEntry.PrefCodec
    public final void write(@NonNull String str, @NonNull Object l, @NonNull SharedPreferences.Editor editor) {
        // The value must be a Long, because null fails on unboxing with NullPointerException.
        editor.putLong(str, (Long) l);
    }

    @Override // preferences.PrefEntry.PrefCodec
    @NonNull
    public final Object read(@NonNull String str, @NonNull Object l, @NonNull SharedPreferences sharedPreferences) {
        // Returns the default when the key is absent; SharedPreferences throws ClassCastException
        // if the key holds a non-long value.
        return sharedPreferences.getLong(str, (Long) l);
    }
}
