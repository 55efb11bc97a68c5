/*
 * Holds one process-wide set of user identifiers. init creates the single instance from the
 * application context, and get returns it, failing before init. Each tracking switch, for the ad
 * id and the Firebase id, sets a StateFlow and passes the same flag to its id provider; that
 * provider's accessible state feeds the matching id flow. The install id is kept in protected
 * preferences, and the Google advertising id is read through Play services on the io dispatcher.
 */
package app.identification

import android.content.Context
import app.common.getSharedPreferencesProtected
import app.receivers.DispatcherHolder
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import android.app.Application
import identification.AdjustLimitedAccessId
import identification.FirebaseInstallationIdProvider
import identification.LOGGER
import identity.EuidStore
import java.util.UUID
import kn.EuidStorage
import kotlinx.coroutines.flow.Flow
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

    private val adjustId = AdjustLimitedAccessId(appContext as Application)

    private val firebaseInstallationId = FirebaseInstallationIdProvider("FirebaseInstallationId")

    /**
     * The Adjust id, once the ad id may be tracked; empty while it may not.
     */
    val adIdFlow: Flow<String> = adjustId.accessibleState

    /**
     * The Firebase installation id, once the Firebase ids may be tracked; empty while they may not.
     */
    val firebaseIdFlow: Flow<String> = firebaseInstallationId.accessibleState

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
     * The advertising id from Google Play services; empty where the user reset it to none.
     */
    suspend fun googleAdIdAsync(): String = adInfoActualAsync().id.orEmpty()

    /**
     * The id of this install of the app (eaid), made on first use and kept.
     */
    @Synchronized
    fun getAppId(): String = prefs.getString(KEY_APP_ID, null)
        ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_APP_ID, it).apply() }

    /**
     * Sets the observable flag first and then the Adjust id's access, keeping the two in step;
     * calling it again with the same value simply sets both again.
     */
    fun setAdIdTracking(enabled: Boolean) {
        LOGGER.config { "[Identification] ad id tracking = $enabled" }
        adIdTrackingState.value = enabled
        adjustId.setAccessible(enabled)
    }

    /**
     * Same pairing as setAdIdTracking, for the Firebase installation id.
     */
    fun setFirebaseIdTracking(enabled: Boolean) {
        LOGGER.config { "[Identification] Firebase id tracking = $enabled" }
        firebaseIdTrackingState.value = enabled
        firebaseInstallationId.setAccessible(enabled)
    }

    companion object {
        /**
         * Preference key under which getAppId keeps the install id; a different key would make
         * every install generate a new id.
         */
        private const val KEY_APP_ID = "eaid"

        /**
         * Volatile so that get, which takes no lock, sees an instance written by init on another
         * thread.
         */
        @Volatile
        private var instance: Identification? = null

        /**
         * Synchronized so that two concurrent first calls cannot build two instances; later calls
         * return the first instance and ignore their context.
         */
        @Synchronized
        fun init(context: Context): Identification =
            instance ?: Identification(context).also { instance = it }

        /**
         * requireNotNull throws IllegalArgumentException with this message when called before
         * init.
         */
        fun get(): Identification = requireNotNull(instance) { "Identification is not initialized" }
    }
}
