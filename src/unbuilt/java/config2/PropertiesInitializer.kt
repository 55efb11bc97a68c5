/*
 * On construction, passes the device type resource string to the analytics sender, and passes the
 * installer too when one is found.
 */
package config2

import analytics.AnalyticsSender
import android.content.Context
import device.InstallerHelper

class PropertiesInitializer(context: Context, val properties: AnalyticsSender) {

    init {
        properties.setParam(context.getString(R.string.app_device_type), "device_type")
        InstallerHelper.getInstaller(context)?.also { installer -> properties.setParam(installer, "installer") }
    }
}
