/*
 * Builds one DeviceInfo from the given Context when constructed and exposes it, so
 * AppInfoParamsAppender reads a shared instance.
 */
package analytics.ets.params

import android.content.Context
import device.DeviceInfo

class DeviceInfoHolder(context: Context) {
    val deviceInfo = DeviceInfo(context)
}
