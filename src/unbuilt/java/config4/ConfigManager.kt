package config4

import com.google.gson.JsonElement
import app.config2.ConfigDto
import experiments.ExperimentGroups
import kotlinx.coroutines.flow.Flow
import store.InterstitialStore
import metrics.triggers.ConfigUpdateTriggerManagerImpl

interface ConfigManager : ConfigSource {

    fun addListener(listener: ExperimentGroups)

    fun addSubscriber(producer: Flow<Unit>)

    fun reset()

    fun setCallback(callback: ConfigUpdateTriggerManagerImpl)

    fun settings(): InterstitialStore

    /**
     * forceUpdate defaults to true, so a plain call always requests a fresh fetch.
     */
    @Throws(IllegalStateException::class)
    suspend fun loadConfig(
        forceUpdate: Boolean = true,
        notifyListeners: Boolean = false,
        overrides: Map<String, JsonElement>? = null
    ): ConfigDto

    fun setEnabled(enabled: Boolean)

    /**
     * Passing null clears previously set overrides.
     */
    fun setOverrides(overrides: Map<String, JsonElement>?)
}
