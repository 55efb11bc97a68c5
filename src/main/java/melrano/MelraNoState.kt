/*
 * Creates its MelraNoCacheImpl once, together with the state; the cache is visible only inside the
 * module.
 */
package melrano

import app.melrano.ui.MelraNoCache
import app.melrano.ui.MelraNoCacheImpl

/**
 * The ad preferences that the consent screens share while the consent activity lives; its view
 * model keeps it over configuration changes.
 */
class MelraNoState {
    internal val cache: MelraNoCache = MelraNoCacheImpl()
}
