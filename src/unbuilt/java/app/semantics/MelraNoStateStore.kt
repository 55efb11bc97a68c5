package app.semantics

import time.Clock
import state.CachedState
import state.CacheStorage

/**
 * Cached state holding an MelraNoType, read and written through the given storage and clock.
 */
internal class MelraNoStateStore(store: CacheStorage, clock: Clock)
    : CachedState<MelraNoType>(store, clock)
