package app.semantics

import consent.core.BaseConsentSettings
import consent.storage.PreferenceFactory
import prefs.Preference

/**
 * Preference-backed state for MelraNoType; the converter decides how values become stored strings.
 */
class MelraNoStoreSerializer(preferenceFactory: PreferenceFactory, defaultValue: MelraNoType, serializer: Preference.Converter<MelraNoType>)
    : BaseConsentSettings<MelraNoType>(preferenceFactory, defaultValue, serializer)
