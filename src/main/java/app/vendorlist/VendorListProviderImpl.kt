/*
 * Serves the vendor list as an Rx Single. It reads vendor_list.json from app storage when the
 * stored version, spec version and language key are current. Otherwise it first runs a refresh
 * task and waits on refreshGate before reading. A subscription started at construction merges
 * unblock, locale, server-version and region signals and hands each one to VendorListMapper.
 * saveVendorList writes the metadata and the file under a lock, then completes countSubject and
 * emits on refreshSignal.
 */
package app.vendorlist

import android.content.Context
import app.callbacks.PrivacyConsentSettings
import consentlog.ConsentMigrateLog
import gdpr.GdprStorage
import region.RegionProvider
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
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CompletableDeferred
import vendorlist.VendorListDto
import vendorlist.VendorListDtoMapper
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Manages the GDPR vendor list.
 */
class VendorListProviderImpl(
    private val localeChanges: Observable<Unit>,
    internal val settings: VendorListHolder,
    internal val gdprConsentSettings: GdprStorage,
    internal val privacyConsentSettings: PrivacyConsentSettings,
    internal val context: Context,
    internal val regionProvider: RegionProvider,
    internal val deps: VendorListDeps,
    internal val consentStateHolder: ConsentStateHolder
) : VendorListProvider {

    private val settingsLazy = lazy { settings }

    /**
     * Gson with InvalidTypeParserFactory registered, used by parseVendorListJson to turn the
     * stored file into a VendorListDto.
     */
    internal val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(InvalidTypeParserFactory())
        .create()

    internal val vendorListMapper = VendorListDtoMapper()

    /**
     * Awaited after each refresh task in fetchVendorList, so the file is read only once this gate
     * reports ready.
     */
    internal val refreshGate = ResettableLatch()

    private val refreshSignal = PublishSubject.create<Unit>()

    private val refreshLock = ReentrantLock()

    /**
     * Completed with the vendor count by saveVendorList, and VendorsCountCoroutine suspends on it
     * until then. A CompletableDeferred completes only once, so later saves leave the first count
     * in place.
     */
    internal val countSubject = CompletableDeferred<Int>()

    /**
     * Starts the trigger pipeline on construction, on the io scheduler, where VendorListMapper
     * turns each merged signal into a Completable.
     */
    init {
        source()
            .flatMapCompletable(collector())
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Stored version read as an Int; both cache checks below treat -1 as no usable cache.
     */
    private val cachedVendorListVersion: Int
        get() {
            return settings.vendorListVersion.get().toInt()
        }

    /**
     * All three conditions must hold: the stored key equals the current app language, the stored
     * spec version is at least 3, and the stored version is at least
     * regionProvider.requiredVersion() and not -1. For example, stored 40, required 38, spec 3 and
     * the same language gives true, while a language change alone gives false.
     */
    internal fun isVendorListAlreadyUpToDate(): Boolean {
        val vendorListKeySame = ContextUtils.getLanguage(context) == settings.vendorListKey.get()
        val requiredSpecVersionMoreOrEqual =
            settings.vendorListSpecVersion.get().toInt() >= 3
        val actualVersionMoreOrEqualRequired =
            cachedVendorListVersion >= regionProvider.requiredVersion() &&
                    cachedVendorListVersion != -1

        return actualVersionMoreOrEqualRequired &&
                requiredSpecVersionMoreOrEqual &&
                vendorListKeySame
    }

    /**
     * Looser than isVendorListAlreadyUpToDate because it ignores language and the required
     * version. A stored version 5 with spec 3 qualifies even when 6 is required.
     */
    internal fun canUseCachedVendorList(): Boolean {
        return cachedVendorListVersion != -1 &&
                settings.vendorListSpecVersion.get().toInt() >= 3
    }

    override fun fetchVendorList(
        force: Boolean,
        skipVersionCheck: Boolean,
        timeoutMillis: Long?,
        useCache: Boolean
    ): Single<VendorListData> {
        // An up-to-date cache is read even when force is true, and with skipVersionCheck false.
        // useCache matters only when the cache is usable but stale.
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
                .andThen(refreshGate.awaitReady())
                .run {
                    // Without timeoutMillis the refresh and gate wait are unbounded. With it, a
                    // timeout error on the computation scheduler reaches VendorListTimeoutHandler
                    // like any other error.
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
                .onErrorResumeNext(VendorListTimeoutHandler(this, skipVersionCheck)::invoke)

            // The file is read only after the refresh Completable finishes or the error handler
            // resumes it.
            refreshUpdate.andThen(loadVendorList(skipVersionCheck))
        }
    }

    private fun parseVendorListJson(json: String): VendorListDto =
        gson.fromJson(json, VendorListDto::class.java)

    /**
     * subscribeOn applies upstream, so reading and parsing the file run on the io scheduler, and
     * CachedVendorListLoader runs on that same thread.
     */
    private fun loadVendorList(skipVersionCheck: Boolean) = Single
        .fromCallable { File(context.filesDir, "vendor_list.json").readText() }
        .map(::parseVendorListJson)
        // Falls back to English when no language is stored.
        .map { vendorListMapper.map(settings.vendorListLanguage.get().ifEmpty { "en" }, it) }
        .subscribeOn(Schedulers.io())
        .map(
            CachedVendorListLoader(
                this,
                skipVersionCheck
            )::invoke
        )
        .map { vendorList -> vendorList }

    /**
     * Loads the vendor list that ships in the app's assets in place of the stored one.
     */
    internal val embeddedVendorListLoad: Completable
        get() = Single.fromCallable(EmbeddedVendorListLoader(this))
            .map(EmbeddedVendorListLoader2(this)::invoke)
            .ignoreElement()

    /**
     * The five settings and the file are written under refreshLock so two saves cannot interleave
     * their values. The count and the signal are sent after the lock is released.
     */
    fun saveVendorList(vendorList: VendorListData, key: String, json: String) {
        refreshLock.withLock {
            settings.vendorListSpecVersion.set(vendorList.specificationVersion)
            settings.vendorListVersion.set(vendorList.version)
            settings.vendorListLanguage.set(vendorList.language)
            settings.vendorListKey.set(key)
            settings.vendorsCount.set(vendorList.vendors.size)
            File(context.filesDir, "vendor_list.json").writeText(json)
        }
        countSubject.complete(vendorList.vendors.size)
        // A PublishSubject replays nothing, so only subscribers present at this moment see the
        // save.
        refreshSignal.onNext(Unit)
    }

    /**
     * Merges four trigger streams, each mapped to Unit through a log call, so downstream learns
     * only that a trigger fired.
     */
    private fun source(): Observable<Unit> {
        // The region stream pairs a flag with the latest region through RegionChangeReducer,
        // seeded with false and the current region. The seed never passes the filter, and only
        // pairs flagged true reach EuMoveLogger.
        return Observable.mergeArray(
            Observable.create(UnblockFlowSource(this))
                .map { ConsentMigrateLog.d { "[VendorList] locale change when app was killed detected" } },
            localeChanges
                .map {
                    ConsentMigrateLog.i { "[VendorList] locale changed" }
                },
            regionProvider.vendorListVersion.asObservable()
                .filter {
                    // A server version of -1 is dropped and never triggers a refresh, in line with
                    // the -1 checks on the stored version.
                    it != -1
                }
                .map {
                    ConsentMigrateLog.i { "[VendorList] server version changed, version=$it" }
                },
            regionProvider
                .regionChanges
                .scan(
                    false to regionProvider.region,
                    RegionChangeReducer()::invoke
                )
                .filter { it.first }
                .map(EuMoveLogger()::invoke)
        )
    }

    /**
     * Returns the function that flatMapCompletable applies to each trigger in the init pipeline.
     */
    private fun collector() = VendorListMapper(this)
}
