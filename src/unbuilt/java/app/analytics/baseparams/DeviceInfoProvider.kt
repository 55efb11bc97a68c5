/*
 * Copies locale, app version, OS, device and ad id fields from the device info source into the
 * bundle, and adds a formatted timezone.
 */
package app.analytics.baseparams

import android.annotation.SuppressLint
import android.os.Bundle
import deviceinfo.DeviceInfoSource
import java.util.TimeZone
import kotlin.math.abs
import paramsapi.BaseParamsProvider

internal class DeviceInfoProvider(
    private val deviceInfoProvider: DeviceInfoSource
) : BaseParamsProvider {

    @SuppressLint("AdvertisingIdPolicy")
    override suspend fun append(bundle: Bundle) = with(deviceInfoProvider) {
        bundle.putString("locale", locale.toString())
        bundle.putString("app_version", appVersion.value)
        bundle.putString("os_name", osName)
        bundle.putString("os_version", osVersion)
        // rawOffset is the default zone's standard offset in milliseconds, without daylight
        // saving. For example, -12600000 gives offset 12600000: 3 hours and 30 minutes, written as
        // "UTC-03:30". Both parts are zero-padded to two digits.
        val rawOffset = TimeZone.getDefault().rawOffset
        val offset = abs(rawOffset).toLong()
        bundle.putString(
            "timezone",
            "UTC" + (if (rawOffset < 0) "-" else "+") +
                (offset / (1000 * 60 * 60)).toString().padStart(2, '0') + ":" +
                (offset % (1000 * 60 * 60) / (1000 * 60)).toString().padStart(2, '0')
        )
        bundle.putString("device_type", deviceType)
        bundle.putString("device_model", deviceModel)
        bundle.putString("device_codename", deviceCodename)
        bundle.putString("device_brand", deviceBrand)
        bundle.putString("device_id", adIdSource.adId.invoke().id)
    }
}
