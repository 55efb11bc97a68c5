/*
 * Gives the euid store of the initialized Identification; fails before init.
 */
package app.identity

import app.identification.Identification
import identity.EuidStore

/**
 * Hands out the euid store of [Identification].
 */
internal object EuidManager {
    fun getInstance(): EuidStore = Identification.get().storage
}
