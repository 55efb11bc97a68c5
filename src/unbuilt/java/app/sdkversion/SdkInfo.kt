/*
 * Gives the platform API level through a nested holder whose lookups run once, when that object is
 * initialized. Each reflective step falls back to null, so a failure at any step leaves sdkInt
 * null.
 */
package app.sdkversion

import app.sdk.BaseSdkInfo

class SdkInfo : BaseSdkInfo() {

    /** Reads `Build.VERSION.SDK_INT` reflectively; null when unavailable or not positive. */
    object SdkIntHolder {
        private val buildVersionClass = try {
            Class.forName("android.os.Build\$VERSION")
        } catch (e: Throwable) {
            null
        }
        private val sdkIntField = try {
            buildVersionClass?.getField("SDK_INT")
        } catch (e: Throwable) {
            null
        }

        @JvmField
        val sdkInt = try {
            sdkIntField?.get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
