/*
 * Gathers initialised networks in a state flow that only grows, so a waiter resumes once its
 * network appears.
 */
package networkinit

import com.lorrafen.ads.AdNetwork
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * The ad networks that the mediation SDK has initialised.
 */
object NetworkInit {

    private val initialized = MutableStateFlow<Set<AdNetwork>>(emptySet())

    val initializedNetworks: Set<AdNetwork>
        get() = initialized.value

    fun onInitialized(networks: Collection<AdNetwork>) {
        initialized.value = initialized.value + networks
    }

    suspend fun awaitInit(adNetwork: AdNetwork) {
        // Returns at once if the network is already in the set; otherwise suspends until a later
        // onInitialized adds it.
        initialized.first { adNetwork in it }
    }
}
