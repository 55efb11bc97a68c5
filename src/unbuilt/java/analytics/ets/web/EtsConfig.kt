/*
 * Bundles an app id, device info holder and connection; no behavior.
 */
package analytics.ets.web

import analytics.ets.params.DeviceInfoHolder

internal class EtsConfig(
        val appId: String,
        val webConfig: DeviceInfoHolder,
        val connection: EtsConnection,
)
