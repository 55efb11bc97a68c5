/*
 * Collects device and app facts for the SDK's requests from one application context. Static build
 * values and density are read once at construction. Package info, version and resolution are lazy
 * and read at most once. deviceType, utcOffset, the session tracker and the advertising values are
 * read again on every access.
 */
package device

import android.content.Context
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import app.identification.Identification
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean
import mn.Lifecycle

/**
 * What the SDK tells about the device it runs on.
 */
class DeviceInfo(context: Context) {

    /**
     * The application context is kept instead of the given one, so holding this object does not
     * hold an activity.
     */
    @JvmField
    val context: Context = context.applicationContext

    /**
     * Read once, on first use of appVersion or appVersionCode; both share this one PackageInfo.
     */
    private val packageInfo by lazy { this.context.packageManager.getPackageInfo(this.context.packageName, 0) }

    /**
     * orEmpty turns a null versionName into an empty string, so callers never see null.
     */
    val appVersion: Lazy<String> = lazy { packageInfo.versionName.orEmpty() }
    val appVersionCode: Lazy<Long> = lazy { PackageInfoCompat.getLongVersionCode(packageInfo) }
    val moduleVersion = "5.28.0"
    val moduleType = "streamB"
    val bundleId: String = this.context.packageName

    /**
     * getInstallerPackageName is deprecated on newer APIs, hence the suppression; the value can be
     * null and is read only once.
     */
    @Suppress("DEPRECATION")
    val installer: Lazy<String?> = lazy { this.context.packageManager.getInstallerPackageName(bundleId) }

    /**
     * Fetched from Lifecycle on each read and not stored here.
     */
    val sessionTracker get() = Lifecycle.getInstance().sessionTracker()

    /**
     * True until the first config request of this process has read it.
     */
    val coldStart = AtomicBoolean(true)

    val brand: String = Build.BRAND
    val codename: String = Build.DEVICE
    val manufacturer: String = Build.MANUFACTURER
    val model: String = Build.MODEL
    val density: Float = this.context.resources.displayMetrics.density
    val platform = "android"
    /**
     * Checked on each read, so configuration changes show up: a smallest width of 599dp reads as
     * phone, 600dp as tablet.
     */
    val deviceType: String
        get() = if (context.resources.configuration.smallestScreenWidthDp >= 600) "tablet" else "phone"
    /**
     * Computed once, so a later rotation does not change it; a 1080 by 2340 display gives
     * "1080x2340".
     */
    val screenResolution: Lazy<String> = lazy {
        context.resources.displayMetrics.let { "${it.widthPixels}x${it.heightPixels}" }
    }
    val osVersion: String = Build.VERSION.RELEASE

    /**
     * The zone's offset from UTC now, in seconds.
     */
    val utcOffset: Int get() = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000

    /**
     * Adjust's device id and Firebase's installation id: no SDK in this build gives them, so
     * requests carry none. The advertising info is read from Google Play services while consent
     * lets it go out; those calls block, so read it off the main thread.
     */
    val adid: String? get() = null
    val installationId: String? get() = null
    val advertisingId: String? get() = adInfo()?.id
    /**
     * Each of these two getters calls adInfo separately, so reading both makes two blocking
     * lookups; a null result reads as limited, true.
     */
    val limitedAdTracking: Boolean get() = adInfo()?.isLimitAdTrackingEnabled ?: true

    /**
     * The consent flag is checked first, so without it no lookup is made; runCatching turns any
     * failure of the lookup into null.
     */
    private fun adInfo(): AdvertisingIdClient.Info? =
        if (!Identification.get().adIdTracking.value) null
        else runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context) }.getOrNull()
}
