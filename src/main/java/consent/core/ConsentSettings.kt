/*
 * BaseConsentManager reads and writes these, and BaseConsentSettings keeps them under fixed keys.
 */
package consent.core

import prefs.Preference

/**
 * Stored state of one consent and the times it was given and last changed.
 */
interface ConsentSettings<T> {
    val state: Preference<T>
    val timestamp: Preference<Long>
    val lastModifiedTimestamp: Preference<Long>
}
