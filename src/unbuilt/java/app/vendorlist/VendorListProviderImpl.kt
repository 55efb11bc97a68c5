package app.vendorlist

import android.content.Context
import app.callbacks.PrivacyConsentSettings
import app.consent.state2.GdprConsentSettings
import app.log.ConsentMigrateLog
import app.region.RegionProvider
import app.stop.ConsentStateHolder
import app.utils.ContextUtils
import bitset.ResettableLatch
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CompletableDeferred
import mediation.loader.ConsentVendorListener
import mediation.loader.LocaleChangeListener
import vendorlist.VendorListDto
import vendorlist.VendorListDtoMapper
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Manages the GDPR vendor list.
 */
internal class VendorListProviderImpl(
    private val localeChanges: Observable<Unit>,
    private val settings: VendorListHolder,
    private val gdprConsentSettings: GdprConsentSettings,
    private val privacyConsentSettings: PrivacyConsentSettings,
    private val context: Context,
    private val consentConfig: RegionProvider,
    private val cacheStore: VendorListDeps,
    private val eventLogger: ConsentStateHolder
) : VendorListProvider {

    private val settingsLazy = lazy { settings }

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(InvalidTypeParserFactory())
        .create()

    private val vendorListMapper = VendorListDtoMapper()

    /**
     * Awaited after each refresh task in fetchVendorList before the list is reloaded.
     */
    private val refreshGate = ResettableLatch()

    private val refreshSignal = s20.d<Unit>()

    private val refreshLock = ReentrantLock()

    /**
     * Completed once with the vendor count; further complete calls are ignored by
     * CompletableDeferred.
     */
    internal val countSubject = CompletableDeferred<Int>()

    /**
     * Subscribed on the io scheduler for the object's lifetime; the subscription is never disposed
     * here.
     */
    init {
        source()
            .flatMapCompletable(collector())
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Throws if the stored value does not fit toInt; -1 is treated below as "no cached list".
     */
    private val cachedVendorListVersion: Int
        get() {
            return settings.vendorListVersion.get().toInt()
        }

    /**
     * Up to date only when all three hold: cached version is at least the required one and not -1,
     * spec version is 3 or more, and the stored key matches the current context key.
     */
    private fun isVendorListAlreadyUpToDate(): Boolean {
        val legIntPurposesSame = ContextUtils.currentKey(context) == settings.legIntPurposes.get()
        val requiredSpecVersionMoreOrEqual =
            settings.vendorList.get().toInt() >= 3
        val actualVersionMoreOrEqualRequired =
            cachedVendorListVersion >= consentConfig.requiredVersion() &&
                    cachedVendorListVersion != -1

        return actualVersionMoreOrEqualRequired &&
                requiredSpecVersionMoreOrEqual &&
                legIntPurposesSame
    }

    /**
     * Weaker than isVendorListAlreadyUpToDate: ignores the required version and the key, so a
     * stale list may be served when useCache is true.
     */
    private fun canUseCachedVendorList(): Boolean {
        return cachedVendorListVersion != -1 &&
                settings.vendorList.get().toInt() >= 3
    }

    override fun fetchVendorList(
        force: Boolean,
        skipVersionCheck: Boolean,
        timeoutMillis: Long?,
        useCache: Boolean
    ): Single<VendorListData> {
        // A cached load always passes false for skipVersionCheck, whatever the caller asked.
        return if (isVendorListAlreadyUpToDate() || (canUseCachedVendorList() && useCache)) {
            ConsentMigrateLog.i { "[VendorList] get vendorList, loading cached version" }
            // we should have valid and actual caches here
            loadVendorList(false)
        } else {
            ConsentMigrateLog.i { "[VendorList] get vendorList, outdated version detected. Start refresh..." }
            // check if the cachedVendorList is outdated or we have invalid caches
            val refreshUpdate = Completable.defer(
                VendorListRefreshTask(
                    this,
                    force
                )
            )
                .andThen(refreshGate.await())
                .run {
                    // Without a timeout the refresh can wait on refreshGate indefinitely.
                    if (timeoutMillis != null) {
                        timeout(
                            timeoutMillis,
                            TimeUnit.MILLISECONDS,
                            Schedulers.computation()
                        )
                    } else {
                        this
                    }
                }
                .onErrorComplete(VendorListTimeoutHandler(this, skipVersionCheck))

            refreshUpdate.andThen(loadVendorList(skipVersionCheck))
        }
    }

    private fun parseVendorListJson(json: String): VendorListDto =
        gson.fromJson(json, VendorListDto::class.java)

    /**
     * Reading and parsing run on the io scheduler; the callable runs at subscription time, not
     * when this is called.
     */
    private fun loadVendorList(skipVersionCheck: Boolean) = Single
        .fromCallable(VendorListCallable(this))
        .map(::parseVendorListJson)
        .map(ConsentVendorListener(this))
        .subscribeOn(Schedulers.io())
        .map(
            CachedVendorListLoader(
                this,
                skipVersionCheck
            )
        )
        .map { vendorList -> vendorList }

    /**
     * Settings and the file are written under refreshLock so readers never see a version that does
     * not match the stored JSON.
     */
    fun saveVendorList(vendorList: VendorListData, key: String, json: String) {
        refreshLock.withLock {
            settings.vendorList.set(vendorList.specificationVersion)
            settings.vendorListVersion.set(vendorList.version)
            settings.purposes.set(vendorList.language)
            settings.legIntPurposes.set(key)
            settings.vendors.set(vendorList.vendors.size)
            File(context.filesDir, "vendor_list.json").writeText(json)
        }
        // Done outside the lock so waiters on the count and refreshSignal are not run while it is
        // held.
        countSubject.complete(vendorList.vendors.size)
        refreshSignal.e(Unit)
    }

    private fun source(): Observable<Unit> {
        return Observable.mergeArray(
            Observable.create(UnblockFlowSource(this))
                .map(LocaleChangeListener()),
            localeChanges
                .map {
                    ConsentMigrateLog.i { "[VendorList] locale changed" }
                },
            consentConfig.regionStates.current()
                .filter {
                    // -1 means no region version yet, so it must not trigger a refresh.
                    it != -1
                }
                .map {
                    ConsentMigrateLog.i { "[VendorList] server version changed, version=$it" }
                },
            consentConfig
                .regionCodes
                .scan(
                    false to consentConfig.region,
                    RegionChanged()
                )
                .filter { it.first }
                .map(EuMoveLogger())
        )
    }

    private fun collector() = VendorListCollector(this)
}
