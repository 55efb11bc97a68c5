/*
 * Implements Preference for one key by taking reads from the subclass's load and sending writes
 * through its adapter. Its change flow keeps only events for this key from the shared key stream
 * and reloads the value for each one.
 */
package app.sharedprefs

import android.content.SharedPreferences

import androidx.core.content.edit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

internal abstract class BasePreference<T> : Preference<T> {
    abstract fun getAdapter(): PreferenceAdapter<T>
    abstract fun load(): T
    abstract fun getKey(): String
    abstract fun getKeysChanged(): Flow<String>
    abstract fun getPreferences(): SharedPreferences

    override fun asFlow(): Flow<T> {
        // emits the current value on start and again whenever this key or a null key is reported
        return KeyFilterFlow(getKeysChanged(), this)
            .onStart<String?> { emit(null) }
            .let { f -> MappedValueFlow(f, this) }
    }

    /**
     * Uses the core-ktx edit extension without commit, so the change is applied asynchronously.
     */
    override fun set(value: T) {
        getPreferences().edit {
            getAdapter().write(getKey(), value, this)
        }
    }

    /**
     * Only stages the change; the caller must commit or apply the editor.
     */
    override fun write(editor: SharedPreferences.Editor, value: T) {
        getAdapter().write(getKey(), value, editor)
    }

    override fun get(): T {
        return load()
    }

    override fun exists(): Boolean {
        return getPreferences().contains(getKey())
    }

    override fun delete() {
        getPreferences().edit {
            remove(getKey())
        }
    }
}
