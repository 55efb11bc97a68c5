package config4

import com.lorrafen.lanvitec.config.ConfigDeserializer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.x_2
import kotlinx.coroutines.flow.StateFlow

interface ConfigSource {

    val stateFlow: StateFlow<ConfigState?>

    /**
     * Turns the current config into T with the given deserializer.
     */
    fun <T> deserializeConfig(deserializer: ConfigDeserializer<T>): x_2<T>

    fun setError(error: String?)

    /**
     * force requests a fresh fetch before converting with type.
     */
    fun <T> fetchConfig(type: ConfigConverter<T>, force: Boolean): x_2<T>
}
