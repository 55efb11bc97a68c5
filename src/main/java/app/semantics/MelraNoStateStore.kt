package app.semantics

import clock.Clock
import consent.core.BaseConsentManager
import consent.core.ConsentSettings

/**
 * Cached state holding an MelraNoType, read and written through the given storage and clock.
 */
class MelraNoStateStore(store: ConsentSettings<MelraNoType>, clock: Clock)
    : BaseConsentManager<MelraNoType>(store, clock)
