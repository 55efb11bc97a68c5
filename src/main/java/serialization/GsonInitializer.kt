/*
 * Builds a Gson with custom serializers for the two attempt data types that analytics events
 * carry.
 */
package serialization

import attempt.AdAttemptData
import attempt.ControllerAttemptData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lorrafen.ads.controller.analytics.attempt.data.serializer.AdProviderDataSerializer
import com.lorrafen.ads.controller.analytics.attempt.data.serializer.ControllerAttemptDataSerializer

/**
 * Makes the Gson that writes the ad controllers' attempts as their analytics events carry them.
 */
internal class GsonInitializer : () -> Gson {
    /**
     * registerTypeAdapter binds to the exact class only, so subclasses use Gson's default
     * handling; each call builds a fresh Gson.
     */
    override fun invoke(): Gson = GsonBuilder()
        .registerTypeAdapter(AdAttemptData::class.java, AdProviderDataSerializer())
        .registerTypeAdapter(ControllerAttemptData::class.java, ControllerAttemptDataSerializer())
        .create()
}
