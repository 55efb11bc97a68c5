package app.semantics

import consent.storage.PreferenceFactory
import prefs.Preference
import state.PreferenceState
import state.StateStore

/**
 * Preference-backed state for MelraNoType; the converter decides how values become stored strings.
 */
internal class MelraNoStoreSerializer(preferenceFactory: PreferenceFactory, store: StateStore, serializer: Preference.Converter)
    : PreferenceState<MelraNoType>(preferenceFactory, store, serializer)
