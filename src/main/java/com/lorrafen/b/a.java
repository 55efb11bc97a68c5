/*
 * Base for settings kept in a private SharedPreferences file whose name the subclass gives. Reads
 * and writes go through the same RxSharedPreferences wrapper for that file, so a save on a key
 * reaches every stream opened on it.
 */
package com.lorrafen.b;

import android.content.Context;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import io.reactivex.Observable;

/**
 * Settings of a module in their own shared preferences file, named by the subclass; each value is
 * read as a stream of the stored value and of each one saved later.
 */
public abstract class a {

    private final RxSharedPreferences mPreferences;

    protected a(Context context) {
        // getSettingsName() is called from this constructor, before the subclass's own fields are
        // set, so its result must not depend on them.
        mPreferences = RxSharedPreferences.create(
                context.getSharedPreferences(getSettingsName(), Context.MODE_PRIVATE));
    }

    protected abstract String getSettingsName();

    /**
     * The stored value, defaultValue while none is stored, then each value saved later.
     */
    protected <T> Observable<T> getRx(String key, T defaultValue) {
        return preference(key, defaultValue).asObservable();
    }

    protected <T> void saveRx(String key, T value) {
        preference(key, value).set(value);
    }

    /**
     * The preference of the key, typed by the value: an int, a long or a boolean.
     */
    @SuppressWarnings("unchecked")
    private <T> Preference<T> preference(String key, T value) {
        if (value instanceof Integer) {
            return (Preference<T>) mPreferences.getInteger(key, (Integer) value);
        }
        if (value instanceof Long) {
            return (Preference<T>) mPreferences.getLong(key, (Long) value);
        }
        // Every value that is not an Integer or a Long must be a Boolean, because this cast
        // accepts no other type.
        return (Preference<T>) mPreferences.getBoolean(key, (Boolean) value);
    }
}
