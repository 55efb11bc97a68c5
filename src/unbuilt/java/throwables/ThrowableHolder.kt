/*
 * Holds one shared SdkInfo instance, created when the object is first accessed.
 */
package throwables

import app.sdkversion.SdkInfo

object ThrowableHolder {

    val instance: SdkInfo = SdkInfo()

}
