/*
 * Lets callers record that the user rated without knowing the storage.
 */
package app.rate

interface RateStorage {
    fun markRated()
}
