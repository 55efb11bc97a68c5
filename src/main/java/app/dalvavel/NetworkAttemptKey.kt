/*
 * Identifies a network attempt by network, ad unit and optional UUID, with data-class value
 * equality.
 */
package app.dalvavel

import com.lorrafen.ads.AdNetwork
import java.util.UUID

internal data class NetworkAttemptKey(
    val adNetwork: AdNetwork,
    val adUnit: String,
    val uuid: UUID?
)
