/*
 * Holds one PendingConsentStore so it can be passed around as a single value.
 */
package fairfax.repository

import app.provider.PendingConsentStore

class SourceHolder(val source: PendingConsentStore)
