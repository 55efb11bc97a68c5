package prefs

import com.f2prateek.rx.preferences2.Preference as RxPreference

/**
 * One stored value: read, written, deleted and observed through the rx preference it wraps.
 */
class Preference<T>(preference: RxPreference<T>) : RxPreference<T> by preference {

    /**
     * Turns a stored string into a value and back.
     */
    interface Converter<T> : RxPreference.Converter<T>
}
