/*
 * Builds the consent object graph once, inside init: it opens the shared consent storages and
 * migrates legacy data. It then builds the region, LAT, vendor-list, consent-controller, CCPA
 * gesture, privacy and AGAP components, which share those storages and one clock. SyncComponents
 * wraps these components in eight info providers. Those providers feed two analytics listener
 * sets: a narrower one for ConsentHub and a wider one for sync. ConsentManager2 is assembled from
 * most of the pieces, the sync manager and vendor consent component are built on top of it, and a
 * one-time CCPA migration runs last.
 */
package bootstrap

import activitytracking.ActivityTracker
import agapsource.AgapDataSource
import analytics.listeners.CompositeAnalyticsListener
import analytics.AnalyticsSender
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.callbacks.PrivacyConsentManager
import app.consent.state2.ConsentController
import app.consent.state2.VendorConsentComponent
import app.consent2.ConsentComponent
import app.consent2.ConsentManager2
import app.deps.Dependencies
import app.gesture.model.OptInConsentPresenter
import app.identification.Identification
import app.network2.ConnectionManager
import app.network3.SyncDependencies
import app.network3.SyncManagerImpl
import app.semantics.MelraNoStateStore
import app.stop.CacheSettings
import app.stop.ConsentStateHolder
import app.stop.StopAppManager
import applifecycle.ApplicationTracker
import ccpa.CcpaStorage
import ccpa.GestureState
import ccpa.GestureStateHolder
import clock.Clock
import com.lorrafen.consent2.sync.dto.SyncRequestDto
import com.lorrafen.consent2.sync.dto.SyncRequestSerializer
import com.google.gson.GsonBuilder
import config4.ConfigRequestGate
import consent.agap.AgapConsentManagerImpl
import consent.lat.LatProviderImpl
import consent.migration.LegacyConsentMigration
import consent.storage.ConsentStorages
import consentevents.ConsentHub
import consentevents.EventSender
import consentlog.ConsentLog
import consentsettings.ConsentSettingsAdapter
import consentsource.ConsentDataSource
import device.DeviceInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.logging.Level
import com.lorrafen.rx.RxBroadcastReceiver
import privacysettings.PrivacySettingsAdapter
import region.RegionProvider
import session.SessionTracker
import app.vendorlist.VendorInfoMapper
import app.vendorlist.VendorListDeps
import app.vendorlist.VendorListProviderImpl

/**
 * All wiring happens during construction, so creating an instance has side effects: a storage
 * migration, a static StopAppManager assignment and possibly one applies signal from the CCPA
 * migration.
 */
internal class ConsentModule(
    context: Context,
    component: ConsentComponent,
    connectionManager: ConnectionManager,
    identification: Identification,
    applicationTracker: ApplicationTracker,
    activityTracker: ActivityTracker,
    sessionTracker: SessionTracker,
    analyticsTracker: AnalyticsSender,
    deviceInfoProvider: DeviceInfo,
    configRequestGate: ConfigRequestGate,
) {
    /**
     * The same instance goes to SyncComponents, ConsentManager2, the sync manager and the CCPA
     * migration, so they all see one LAT state.
     */
    val latProvider: LatProviderImpl
    val regionProvider: RegionProvider
    /**
     * Every analytics listener below is taken from this one instance, so each info provider object
     * is shared rather than rebuilt per listener set.
     */
    val components: SyncComponents
    val consentManager: ConsentManager2
    /**
     * Built from the context alone, independently of the storages and managers above.
     */
    val contextSupport: ConsentDataSource

    init {
        // One clock is shared by the state store, controller, gesture holder, opt-in presenter,
        // privacy manager and AGAP manager, so the times they record come from the same source.
        val clock = Clock()
        // serializeNulls writes null fields as JSON nulls instead of dropping them; this Gson goes
        // to both the storages and the sync dependencies, so SyncRequestDto uses its custom
        // serializer in both places.
        val gson = GsonBuilder()
            .serializeNulls()
            .registerTypeAdapter(SyncRequestDto::class.java, SyncRequestSerializer())
            .create()

        val storages = ConsentStorages(context, gson)
        // Runs before any component below is handed the storages, so none of them is built ahead
        // of the migration.
        LegacyConsentMigration(context, storages).migrate()

        latProvider = LatProviderImpl(applicationTracker, storages.latStorage, identification)

        // Gets its own VendorListDeps, separate from the vendorDeps instance built later for the
        // vendor list provider.
        regionProvider = RegionProvider(
            sessionTracker = sessionTracker,
            applicabilityStorage = storages.applicabilityStorage,
            gdprStorage = storages.gdprStorage,
            optInStorage = storages.optInStorage,
            identification = identification,
            connectivityDeps = VendorListDeps(context, connectionManager),
        )

        val eventSender = EventSender(analyticsTracker, identification, deviceInfoProvider)
        val cacheSettings = CacheSettings(context)
        // Shared by the vendor list provider, PrivacyConsentManager and ConsentManager2.
        val consentStateHolder = ConsentStateHolder(context, cacheSettings, eventSender, activityTracker)
        ConsentLog.log(Level.INFO) { "[StopAppManager] Set settings ${cacheSettings.currentSettings()}." }
        // Publishes the settings through a static property, so code that reaches StopAppManager
        // directly sees this instance; the log line above records the value it starts with.
        StopAppManager.cacheSettings = cacheSettings

        // Only locale-change broadcasts pass this filter.
        val filter = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        val appLocaleProvider = RxBroadcastReceiver(context, filter)

        // The receiver is registered on the main thread, which has a looper, and emissions are
        // moved to the main thread before reaching the vendor list provider.
        val appLocaleObservable = Observable.create(appLocaleProvider)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
        val appLocaleListener = IntentCallback()
        // IntentCallback ignores the intent and returns Unit, so the vendor list provider receives
        // a bare signal per locale change, not the intent itself.
        val appLocalePublisher = appLocaleObservable.map(appLocaleListener::invoke)

        val vendorDeps = VendorListDeps(context, connectionManager)
        // ConsentController below depends on this provider, so it has to be built first.
        val vendorListProvider = VendorListProviderImpl(
            appLocalePublisher,
            storages.consentSettings,
            storages.gdprStorage,
            storages.privacyStorage,
            context,
            regionProvider,
            vendorDeps,
            consentStateHolder,
        )

        val settingsAdapter = ConsentSettingsAdapter(storages.gdprConsentSettings)
        val privacyAdapter = PrivacySettingsAdapter(storages.privacyStorageAlias)
        val melraNoStore = MelraNoStateStore(storages.easyConsentStorage, clock)
        // Refers to VendorInfoMapper itself instead of constructing it; the same reference goes to
        // ConsentController and VendorConsentComponent.
        val vendorInfoMapper = VendorInfoMapper

        val consentController = ConsentController(
            storages.gdprStorage,
            storages.consentSettings,
            clock,
            regionProvider,
            vendorListProvider,
            settingsAdapter,
            vendorInfoMapper,
        )

        val gestureStateHolder = GestureStateHolder(storages.ccpaStorage, regionProvider, clock)
        // Needs consentController, so it is created after it.
        val optInConsentPresenter = OptInConsentPresenter(storages.optInStorage, clock, regionProvider, consentController)
        val privacyConsentManager = PrivacyConsentManager(
            storages.privacyStorage,
            clock,
            regionProvider,
            melraNoStore,
            privacyAdapter,
            consentStateHolder
        )

        val agapDataSource = AgapDataSource(context, storages.agapStorage)
        // Needs privacyConsentManager and settingsAdapter, so it comes after both; the same
        // settingsAdapter is also held by ConsentController.
        val agapConsentManager = AgapConsentManagerImpl(
            clock,
            storages.agapStorage,
            storages.gdprStorage,
            agapDataSource,
            privacyConsentManager,
            settingsAdapter
        )

        // Must be built after every manager it wraps, since each provider captures its manager at
        // construction.
        components = SyncComponents(
            latProvider = latProvider,
            regionProvider = regionProvider,
            melraNoStateStore = melraNoStore,
            consentController = consentController,
            gestureStateHolder = gestureStateHolder,
            agapConsentManager = agapConsentManager,
            optInConsentPresenter = optInConsentPresenter
        )

        // This listener set omits regionStateInfo and agapInfo; the broader set built for sync
        // below includes both.
        val composite = components.let { component ->
            CompositeAnalyticsListener(
                setOf(
                    component.latInfo,
                    component.regionInfo,
                    component.melraNoInfo,
                    component.consentInfo,
                    component.gestureInfo
                )
            )
        }

        // ConsentHub gets the narrower listener set plus regionStateInfo, latInfo and optInInfo
        // passed separately, so latInfo reaches it both inside the set and on its own.
        val tracker = components.let { component ->
            ConsentHub(analyticsTracker, composite, component.regionStateInfo, component.latInfo, component.optInInfo)
        }

        // The `component` argument here is the ConsentComponent constructor parameter, not the
        // `components` field; since this needs nearly every object above, it sits near the end of
        // init.
        consentManager = ConsentManager2(
            storages.consentStorage,
            tracker,
            identification,
            melraNoStore,
            consentController,
            gestureStateHolder,
            privacyConsentManager,
            agapConsentManager,
            regionProvider,
            latProvider,
            sessionTracker,
            activityTracker,
            component,
            connectionManager,
            configRequestGate,
            consentStateHolder,
            optInConsentPresenter,
        )

        // Reuses the Gson that carries the SyncRequestDto serializer.
        val deps = SyncDependencies(context, connectionManager, gson)
        // Superset of the earlier listener set, adding regionStateInfo and agapInfo for sync
        // analytics.
        val consentTracker = components.let { component ->
            CompositeAnalyticsListener(
                setOf(
                    component.latInfo,
                    component.regionInfo,
                    component.regionStateInfo,
                    component.melraNoInfo,
                    component.consentInfo,
                    component.gestureInfo,
                    component.agapInfo
                )
            )
        }
        // Pairs the analytics sender with the wider listener set and optInInfo, which is in
        // neither listener set.
        val dependencies = Dependencies(analyticsTracker, consentTracker, components.optInInfo)

        // Takes consentManager among its arguments, so it can only be built after ConsentManager2.
        SyncManagerImpl(
            syncStorage = storages.syncStorage,
            gdprStorage = storages.gdprStorage,
            latProvider,
            regionProvider,
            consentManager,
            sessionTracker,
            identification,
            deviceInfoProvider,
            deps,
            dependencies
        )

        // Combines consentManager with the controller, AGAP and privacy managers and the same
        // VendorInfoMapper reference used by ConsentController.
        VendorConsentComponent(
            consentManager,
            consentController,
            agapConsentManager,
            privacyConsentManager,
            vendorInfoMapper
        )

        // Runs after the gesture state holder and LAT provider exist, since the migration reads
        // both.
        runCcpaMigration(storages.ccpaStorage, gestureStateHolder, latProvider)
        contextSupport = ConsentDataSource(context)
    }

    /**
     * Bumps the stored CCPA version to 1, re-posting applies for already accepted consent.
     */
    private fun runCcpaMigration(
        ccpaSettings: CcpaStorage,
        gestureStateHolder: GestureStateHolder,
        latProvider: LatProviderImpl
    ) {
        // The value read here through get decides whether this block runs, and it is written back
        // through set below.
        val version = ccpaSettings.version
        // Example: a stored 0 enters the branch; after set(1) the next run reads 1 and skips it.
        if (version.get() < 1) {
            ConsentLog.log(Level.FINE) {
                "CCPA version updated to 3.5. Need to post applies: " +
                    (gestureStateHolder.state == GestureState.ACCEPTED) + " && " + latProvider.isEnabled
            }
            // Applies are posted again only when consent was already accepted and the LAT provider
            // is enabled.
            if (gestureStateHolder.state == GestureState.ACCEPTED && latProvider.isEnabled) {
                // Emits one Unit on the gesture holder's applies trigger; whatever subscribes to
                // that trigger does the posting.
                gestureStateHolder.appliesTrigger.onNext(Unit)
            }
            // Set outside the inner check, so the version advances even when nothing was posted
            // and the block does not run again for this storage.
            version.set(1)
        }
    }
}
