package config4

import app.network2.MetricsReporter
import com.google.gson.JsonElement
import experiments.ExperimentGroups
import kotlinx.coroutines.flow.Flow
import interstitials.InterstitialStore

interface ConfigManager : ConfigSource {

    fun setExperimentGroups(provider: ExperimentGroups)

    fun setAbApplyFlow(abApplyFlow: Flow<Unit>)

    fun reportConfigEvent()

    fun setMetricsSource(source: MetricsReporter)

    fun configApi(): InterstitialStore

    /**
     * force defaults to true, so a plain call always requests a fresh fetch.
     */
    @Throws(IllegalStateException::class)
    suspend fun updateConfig(
        force: Boolean = true,
        withRetry: Boolean = false,
        params: Map<String, JsonElement>? = null
    ): Boolean

    fun setConfigRequestAllowed(allowed: Boolean)

    /**
     * Passing null reports an interrupted request without parameters.
     */
    fun onConfigRequestInterrupted(params: Map<String, JsonElement>?)
}
