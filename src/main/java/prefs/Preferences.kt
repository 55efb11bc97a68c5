/*
 * Wraps each rx preference of one file in this module's Preference type. Each getter builds a new
 * wrapper over the same stored key, so wrappers of the same key see each other's writes.
 */
package prefs

import android.content.SharedPreferences
import com.f2prateek.rx.preferences2.RxSharedPreferences

/**
 * Preferences of one shared preferences file, by their full key.
 */
class Preferences(sharedPreferences: SharedPreferences) {

    val rxPreferences: RxSharedPreferences = RxSharedPreferences.create(sharedPreferences)

    /**
     * Reads 0 while unset.
     */
    fun getInt(key: String): Preference<Int> = Preference(rxPreferences.getInteger(key))

    /**
     * Reads "" while unset.
     */
    fun getString(key: String): Preference<String> = Preference(rxPreferences.getString(key))

    /**
     * Unlike the int and string getters, here the caller sets the value read while the key is
     * unset.
     */
    fun getBoolean(key: String, defaultValue: Boolean): Preference<Boolean> =
        Preference(rxPreferences.getBoolean(key, defaultValue))
}
