/*
 * Maps names to value sources that are resolved each time a config request is built.
 */
package interstitials

import com.google.gson.JsonElement
import java.util.concurrent.ConcurrentHashMap

/**
 * Values that the ad modules give the config requests, by name, each read when a request is built.
 */
class InterstitialStore {
    val values = ConcurrentHashMap<String, StoredValue?>()

    /**
     * A fun interface, so a source can be given as a lambda.
     */
    fun interface StoredValue {
        fun resolve(): JsonElement?
    }
}
