package device

import android.content.Context

/**
 * What the SDK tells about the device it runs on.
 */
class DeviceInfo(context: Context) {

    @JvmField
    val context: Context = context.applicationContext
}
