package params

import app.network2.MetricsReporter
import com.google.gson.JsonElement
import config.web.ConfigRepositoryHolder
import device.DeviceInfo
import experiments.ExperimentGroups
import interstitials.InterstitialStore

/**
 * What a config request tells about the app, the device and the user besides its headers.
 */
internal class ConfigParams(
    val deviceInfo: DeviceInfo,
    val experimentGroups: ExperimentGroups?,
    val repositoryHolder: ConfigRepositoryHolder,
    val extras: Map<String, JsonElement>?,
    val metricsReporter: MetricsReporter?,
    val interstitialStore: InterstitialStore,
)
