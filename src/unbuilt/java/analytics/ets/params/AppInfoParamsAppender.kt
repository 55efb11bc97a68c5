/*
 * Stamps app version, connection type, locale, time zone, OS and device fields onto each event's
 * params. It reads them from DeviceInfoHolder, EtsConnection and android.os.Build at the moment
 * modify runs.
 */
package analytics.ets.params

import android.os.Build
import analytics.ets.web.EtsConnection
import java.util.TimeZone
import kotlin.math.abs
import analytics.ets.event.EtsEvent

class AppInfoParamsAppender(
    private val networkMonitor: EtsConnection,
    private val deviceInfo: DeviceInfoHolder
) : EventParamsModifier {

    override suspend fun modify(event: EtsEvent) = event.params.run {
        deviceInfo.deviceInfo.let {
            putString("app_version", it.appVersion())
            // Joins the version and build number with a dot, for example build 123 appends ".123".
            putString("app_version_raw", "${it.appVersion()}.${it.buildNumber.value}")
            putString("ads_module", it.adsModule)
            putString("connection_type", networkMonitor.connectionType)
            putString("locale", it.locale.toLanguageTag())
            // Raw offset written as UTC±hh:mm
            putString("timezone", TimeZone.getDefault().run {
                // rawOffset is the standard offset in milliseconds, without daylight saving. The
                // sign is taken from it separately, and abs keeps the division positive.
                val absOffset = abs(rawOffset).toLong()
                // Whole hours, then leftover minutes: -19800000 gives 05 and 30, printed as
                // UTC-05:30.
                val offset = (absOffset / 3600000L).toString().padStart(2, '0')
                val remainOffset = (absOffset % 3600000L / 60000L).toString().padStart(2, '0')
                "${"UTC"}${if(rawOffset < 0) "-" else "+"}${offset}:${remainOffset}"
            })
            putString("os_name", it.osName)
            putString("os_version", it.osVersion)
            putString("device_codename", Build.DEVICE)
            putString("device_brand", Build.BRAND)
            putString("device_manufacturer", Build.MANUFACTURER)
            putString("device_model", Build.MODEL)
        }
        // Makes the expression body return Unit instead of the last putString result, matching the
        // interface's signature.
        Unit
    }
}
