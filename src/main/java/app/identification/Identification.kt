package app.identification

import android.content.Context
import app.common.getSharedPreferencesProtected
import app.receivers.DispatcherHolder
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import identification.LOGGER
import identity.EuidStore
import java.util.UUID
import kn.EuidStorage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * The user's identifiers and whether consent lets them be tracked; one per process.
 */
class Identification private constructor(context: Context) {

    private val appContext = context.applicationContext

    /**
     * The euid that the SDK's servers gave this device.
     */
    internal val storage = EuidStore(EuidStorage(appContext))

    private val prefs = appContext.getSharedPreferencesProtected("identification")

    private val adIdTrackingState = MutableStateFlow(false)
    private val firebaseIdTrackingState = MutableStateFlow(false)

    /**
     * Whether the ad id may be tracked; off until consent allows it.
     */
    val adIdTracking: StateFlow<Boolean> = adIdTrackingState.asStateFlow()

    /**
     * Whether the Firebase ids may be tracked; off until consent allows it.
     */
    val firebaseIdTracking: StateFlow<Boolean> = firebaseIdTrackingState.asStateFlow()

    /**
     * Reads the advertising info from Google Play services anew on each call; fails where they are
     * missing.
     */
    val adInfoActualAsync: suspend () -> AdvertisingIdClient.Info = {
        withContext(DispatcherHolder.io) { AdvertisingIdClient.getAdvertisingIdInfo(appContext) }
    }

    /**
     * The id of this install of the app (eaid), made on first use and kept.
     */
    @Synchronized
    fun getAppId(): String = prefs.getString(KEY_APP_ID, null)
        ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_APP_ID, it).apply() }

    fun setAdIdTracking(enabled: Boolean) {
        LOGGER.config { "[Identification] ad id tracking = $enabled" }
        adIdTrackingState.value = enabled
    }

    fun setFirebaseIdTracking(enabled: Boolean) {
        LOGGER.config { "[Identification] Firebase id tracking = $enabled" }
        firebaseIdTrackingState.value = enabled
    }

    companion object {
        private const val KEY_APP_ID = "eaid"

        @Volatile
        private var instance: Identification? = null

        @Synchronized
        fun init(context: Context): Identification =
            instance ?: Identification(context).also { instance = it }

        fun get(): Identification = requireNotNull(instance) { "Identification is not initialized" }
    }
}
