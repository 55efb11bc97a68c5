/*
 * Keeps ad counters, timestamps, the A/B group, ANR-killer data and per-ad-type load states in one
 * SharedPreferences file, mostly as Kotlin properties whose delegates read the stored value on
 * every get and write it with apply on every set. The ANR daily counter and the killed flag use
 * PrefsStorage instead, calling load before each read or change and save after each change. Load
 * states are read once and then removed. Two entries are exposed as Preference objects through
 * PreferenceStoreImpl.
 */
package valderia

import android.content.Context
import android.content.SharedPreferences
import android.icu.util.TimeZone
import android.text.format.DateUtils
import androidx.annotation.WorkerThread
import androidx.core.content.edit
import com.lorrafen.ads.AdType
import app.config2.AnrKillerConfigDto
import com.lorrafen.ads.settings.adapters.SafetyInfoAdapterV1
import com.google.gson.Gson
import app.consent2.ConsentStateCallback
import app.coroutines.CoroutineScopes
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import loadstate.AdLoadState
import app.sharedprefs.Preference
import app.sharedprefs.PreferenceStoreImpl
import app.common.getSharedPreferencesProtected
import stats.StatsInitializer

internal class ValdeRiaPrefs(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferencesProtected(PREFS_NAME)

    /**
     * Wraps the same prefs as the delegates, so a Preference and a delegate that share a key see
     * the same stored value.
     */
    private val flowPrefs = PreferenceStoreImpl(prefs, CoroutineScopes.mainScope)

    /**
     * Created on first use through the gson getter; AnrKillerConfigProperty builds its own Gson on
     * each call instead.
     */
    private val gsonLazy: Lazy<Gson> = lazy {
        Gson()
    }

    /**
     * Backs only AnrDailyCounter and AnrKilledFlag.
     */
    private val storage = PrefsStorage(context)

    private val safetyInfoAdapter = SafetyInfoAdapterV1()

    /**
     * Initializers run in declaration order, so this block runs after the fields above are set but
     * before any delegated property declared below is initialized.
     */
    init {
        val initializers = listOf<StatsInitializer>(
            StatsInitializer(context, this)
        )
        initializers.forEach {
            it.initialize()
        }
    }

    var bannerImpressionCount: Int by IntPrefDelegate("banner_impressions")
    var bannerClickCount: Int by IntPrefDelegate("banner_clicks")
    val interstitialLastImpression: Long by LongPrefDelegate("interstitial_last_impression")
    /**
     * The listener is called with the new value after the write has been queued.
     */
    var interstitialImpressionCount: Int by IntPrefDelegate(
        "interstitial_impressions",
        InterstitialListener(this)
    )
    /**
     * Like interstitialImpressionCount, each assignment passes the new value to the callback after
     * the write.
     */
    var interstitialLanviTecImpressionCount: Int by IntPrefDelegate(
        "interstitial_lanvitec_impressions", ConsentStateCallback(this, 1)
    )
    var interstitialClickCount: Int by IntPrefDelegate("interstitial_clicks")
    var rewardedImpressionCount: Int by IntPrefDelegate("rewarded_impressions")
    var interstitialLanviTecLastImpression: Long by LongPrefDelegate("last_interstitial_lanvitec_imp_ts")
    var impressionNCounter: Int by IntPrefDelegate("impression_n_counter")
    var abTestWaterfallSessionToSend: Int by IntPrefDelegate("KEY_SESSION_TO_SEND")
    /**
     * Never null: a missing key falls back to the delegate's default.
     */
    var abTestWaterfallCurrentGroup: String by CurrentGroupDelegate()
    var spentTimeSeconds by LongPrefDelegate("spent_time")

    /**
     * Computed once per instance on first access, so later writes to the store are not reflected
     * here.
     */
    val newInstallTimestamp: Long by lazy(InstallInfoProvider(this))

    private var revenueTrackerVersion by IntPrefDelegate("revenue_tracker_ver")
    private var consecutiveDaysCount by IntPrefDelegate("consecutive_days")
    private var lastAppVersion by LastAppVersionDelegate()
    var nImpressionVersion by IntPrefDelegate("nimpression_version")
    var nImpressionCount by IntPrefDelegate("nimpression_impressions")
    var nImpressionLastSent by IntPrefDelegate("nimpression_last_count_sent")
    var nImpressionConfigCount by IntPrefDelegate("nimpression_config_count")
    var bannerAdUnitSwitchImpressions by IntPrefDelegate("banner_adunit_switch_impressions")
    var bannerAdUnitLastActiveTimestamp by LongPrefDelegate("banner_adunit_last_active_timestamp")

    fun isInterstitialWasShown(): Preference<Boolean> = flowPrefs.getBoolean(KEY_INTERSTITIAL_WAS_SHOWN, false)

    fun getGameDataLevelAttempt(): Preference<Int> = flowPrefs.getInt(-1, KEY_GAME_LEVEL)

    var lastCrashTimestamp: Long by LongPrefDelegate("last_crash_timestamp")
    var lastAnrTimestamp: Long by LongPrefDelegate("last_anr_timestamp")
    /**
     * Reads as 0 once the calendar day of the last recorded kill has passed.
     */
    var anrKillDailyEvents: Int by AnrDailyCounter(storage)
    var wasKilledByAnrInterceptor: Boolean by AnrKilledFlag(storage)

    /**
     * Corrupt or missing JSON reads as null.
     */
    val lastAnrKillerConfig: AnrKillerConfigDto? by AnrKillerConfigProperty()

    val cfBannerNextFloor = FloorPrefDelegate(prefs, "cf_banner_next_floor")
    val cfInterNextFloor = FloorPrefDelegate(prefs, "cf_inter_next_floor")
    val cfRewardedNextFloor = FloorPrefDelegate(prefs, "cf_rewarded_next_floor")

    /**
     * A missing key reads as 0. onChange, when given, runs on every assignment, even if the value
     * is unchanged.
     */
    inner class IntPrefDelegate(
        private val key: String,
        private val onChange: ((value: Int) -> Unit)? = null
    ) : ReadWriteProperty<Any?, Int> {

        private val defaultValue = 0

        override fun getValue(thisRef: Any?, property: KProperty<*>): Int {
            return prefs.getInt(key, defaultValue)
        }

        // apply updates the in-memory map at once and writes to disk later, so a get right after
        // this set already returns the new value.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
            val edit = prefs.edit()
            edit.putInt(key, value)
            edit.apply()
            onChange?.invoke(value)
        }
    }

    /**
     * A missing key reads as 0L.
     */
    inner class LongPrefDelegate(
        private val key: String
    ) : ReadWriteProperty<Any?, Long> {

        override fun getValue(thisRef: Any?, property: KProperty<*>): Long {
            return prefs.getLong(key, 0L)
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
            val edit = prefs.edit()
            edit.putLong(key, value)
            edit.apply()
        }
    }

    inner class LastAppVersionDelegate : ReadWriteProperty<Any?, String?> {

        private val key = "last_app_version"

        override fun getValue(thisRef: Any?, property: KProperty<*>): String? {
            return prefs.getString(key, null)
        }

        /**
         * Assigning null removes the key, because SharedPreferences treats putString with null as
         * remove.
         */
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
            val edit = prefs.edit()
            edit.putString(key, value)
            edit.apply()
        }
    }

    inner class CurrentGroupDelegate: ReadWriteProperty<Any?, String> {

        private val key = "KEY_CURRENT_GROUP"
        private val defaultValue = ""

        override fun getValue(thisRef: Any?, property: KProperty<*>): String {
            // getString is declared nullable on the platform, so the elvis operator keeps the
            // non-null contract.
            return prefs.getString(key, defaultValue) ?: defaultValue
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
            val edit = prefs.edit()
            edit.putString(key, value)
            edit.apply()
        }
    }

    inner class AnrKillerConfigProperty : ReadWriteProperty<Any?, AnrKillerConfigDto?> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): AnrKillerConfigDto? {
            val jsonString = prefs.getString(ANR_KILLER_CONFIG, null)
            // Any parse exception is swallowed, so a malformed stored config behaves as if none
            // was saved.
            return try {
                if (jsonString != null) {
                    Gson().fromJson(jsonString, AnrKillerConfigDto::class.java)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * A null value deletes the key rather than storing the text "null".
         */
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: AnrKillerConfigDto?) {
            if (value != null) {
                val jsonString = Gson().toJson(value)
                prefs.edit().putString(ANR_KILLER_CONFIG, jsonString).apply()
            } else {
                prefs.edit().remove(ANR_KILLER_CONFIG).apply()
            }
        }
    }

    @WorkerThread
    fun clearCrashData() {
        // commit writes synchronously, which is why this is limited to worker threads.
        prefs.edit(commit = true) { remove(KEY_CRASH_DATA) }
    }

    /**
     * One-shot read: the stored state is returned and its key removed, so a second call for the
     * same type returns null. A missing key yields null because Gson returns null for null input.
     * If parsing throws, the removal is never reached.
     */
    @WorkerThread
    fun consumeLoadState(adType: AdType): AdLoadState? {
        val key = loadStateKey(adType)

        val value = prefs.getString(key, null)
        val loadState: AdLoadState? = gson.fromJson(value, AdLoadState::class.java)
        prefs.edit(commit = true) { remove(key) }
        return loadState
    }

    private val gson: Gson
        get() = gsonLazy.value

    /**
     * The counter is kept per local calendar day. With offset 10_800_000 ms and DAY_IN_MILLIS
     * 86_400_000, now=1_000_000_000 gives day 11 and a kill at 950_000_000 also gives day 11, so
     * the stored count is returned. With no stored kill, lastKill -1 falls on day 0, which never
     * matches today, so 0 is returned.
     */
    internal class AnrDailyCounter(
        private val storage: PrefsStorage
    ) : ReadWriteProperty<Any?, Int> {

        /**
         * Captured when the delegate is built, so a later change of the device zone is not seen.
         */
        private val timeZone = TimeZone.getDefault()

        override fun getValue(thisRef: Any?, property: KProperty<*>): Int {
            storage.load()
            val daily = storage.values[ANR_DAILY_COUNTER]?.toIntOrNull() ?: 0
            storage.load()
            val lastKill = storage.values[ANR_TIME]?.toLongOrNull() ?: -1L

            val now = System.currentTimeMillis()
            // The offset for the current moment is used for both timestamps, so a kill recorded
            // before a DST switch may land on a neighbouring day.
            val offset = timeZone.getOffset(now)
            val currentDay = (offset + now) / DateUtils.DAY_IN_MILLIS
            val storedDay = (offset + lastKill) / DateUtils.DAY_IN_MILLIS

            return if (currentDay == storedDay) daily else 0
        }

        /**
         * Any assignment also stamps the current time and sets the terminated flag to true, so
         * writing the counter marks the process as killed.
         */
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
            val fields = arrayOf(
                ANR_TIME to System.currentTimeMillis(),
                ANR_DAILY_COUNTER to value,
                TERMINATED_BY_ANR_KILLER to true
            )

            storage.load()
            // Every field is stored as its string form and parsed back with toIntOrNull and
            // toLongOrNull on read.
            fields.forEach { storage.values[it.first] = it.second.toString() }
            storage.save()
        }
    }

    /**
     * toBooleanStrictOrNull accepts only "true" or "false"; any other stored text reads as false.
     */
    internal class AnrKilledFlag(
        private val storage: PrefsStorage
    ) : ReadWriteProperty<Any?, Boolean> {

        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
            storage.load()
            return storage.values[TERMINATED_BY_ANR_KILLER]?.toBooleanStrictOrNull() ?: false
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            storage.load()
            storage.values[TERMINATED_BY_ANR_KILLER] = value.toString()
            storage.save()
        }
    }

    fun resetNImpressionVersion() {
        // Goes through the delegate, so the value is written with apply.
        nImpressionVersion = NMINUS_VERSION_KEY
    }

    /**
     * Only ever sets the key to true; nothing here clears it.
     */
    fun markFlag(key: String) {
        val edit = prefs.edit()
        edit.putBoolean(key, true)
        edit.apply()
    }

    companion object {

        private const val PREFS_NAME = "com.lorrafen.ads.SETTINGS"

        internal const val KEY_NEW_INSTALL_TIMESTAMP = "new_install_timestamp"

        /**
         * The when is an expression with no else branch, so each AdType constant needs its own key
         * here.
         */
        private fun loadStateKey(adType: AdType): String {
            return when (adType) {
                AdType.BANNER -> KEY_LOAD_STATE_BANNER
                AdType.INTERSTITIAL -> KEY_LOAD_STATE_INTERSTITIAL
                AdType.REWARDED -> KEY_LOAD_STATE_REWARDED
            }
        }

        private const val ANR_KILLER_CONFIG = "anr_killer_last_config"

        private const val ANR_TIME = "anr_time"
        private const val ANR_DAILY_COUNTER = "anr_daily_counter"
        private const val TERMINATED_BY_ANR_KILLER = "terminated_by_anr_killer"

        private const val KEY_CRASH_DATA = "crash_data"

        private const val KEY_INTERSTITIAL_WAS_SHOWN = "interstitial_was_shown"
        private const val KEY_GAME_LEVEL = "game_data_level_attempt"

        private const val KEY_LOAD_STATE_BANNER = "banner_load_state"
        private const val KEY_LOAD_STATE_INTERSTITIAL = "inter_load_state"
        private const val KEY_LOAD_STATE_REWARDED = "rewarded_load_state"

        private const val NMINUS_VERSION_KEY = 3
    }

    /**
     * Per-ad-type show counters stored as ints; each reads 0 until first written.
     */
    var priceCeilingBannerShowCounter: Int by IntPrefDelegate("price_ceiling_banner_show_counter")
    var priceCeilingInterstitialShowCounter: Int by IntPrefDelegate("price_ceiling_interstitial_show_counter")
    var priceCeilingRewardedShowCounter: Int by IntPrefDelegate("price_ceiling_rewarded_show_counter")
}
