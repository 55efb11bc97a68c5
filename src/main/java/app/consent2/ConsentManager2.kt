/*
 * Coordinates the app's consent flow. It decides which consent screen comes next, if any. It runs
 * a start check that fetches region "applies" data and waits on the Agate config, and it keeps ad
 * and Firebase ID tracking in step with consent. Results meet in two subjects: flowCompletion
 * completes once when the start check ends (through block handling, normal completion or session
 * timeout), and stepFlow carries each next ConsentRequestState. The init block wires session,
 * region, LAT, privacy and connection changes to re-run the check, re-resolve the step or call
 * updateIdentifiers. Most decisions read the injected holders' current state rather than the
 * emitted values.
 */
package app.consent2

import activitytracking.ActivityTracker
import adspartners.AdsPartnerData
import app.action.CompletableAction
import app.activity.ActivityStoreProvider
import agateconfig.AgateCheck
import agateconsent.AgateEvent
import app.stop.ConsentStateHolder
import app.consent.ui.OpenMode
import com.lorrafen.consent2.ui.consent.ConsentActivity
import agateconsent.isAgateEnabled
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import config4.ConfigRequestGate
import app.network2.ConnectionSource
import consent.agap.AgapConsentManagerImpl
import scopes.ConsentScope
import app.semantics.MelraNoStateStore
import app.semantics.MelraNoType
import app.callbacks.MelraNoStatus
import app.consent.state2.ConsentController
import app.consent.state2.ConsentStatus
import ccpa.GestureState
import ccpa.GestureStateHolder
import app.identification.Identification
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.selects.select
import consent.lat.LatProviderImpl
import consentlog.ConsentLog
import app.gesture.model.OptInConsentPresenter
import app.gesture.model.StateType
import app.callbacks.PrivacyConsentManager
import region.Region
import region.RegionInfo
import region.RegionProvider
import region.RegionSource
import session.SessionTracker
import store.ConsentStore
import util.Visibility
import xi.legIntConsentItems
import xi.purposesConsentItems

class ConsentManager2(
    val settings: InitialCheckStorage,
    val consentStore: ConsentStore,
    val identifiers: Identification,
    val easyConsent: MelraNoStateStore,
    val gdprConsent: ConsentController,
    val analyticsConsent: GestureStateHolder,
    val privacyConsent: PrivacyConsentManager,
    val coordinator: AgapConsentManagerImpl,
    val regionProvider: RegionProvider,
    latProvider: LatProviderImpl,
    sessionTracker: SessionTracker,
    val activityTracker: ActivityTracker,
    val configProvider: ActivityStoreProvider,
    val connectionManager: ConnectionSource,
    val agateController: ConfigRequestGate,
    val agate: ConsentStateHolder,
    val optInConsent: OptInConsentPresenter,
) : ConsentManager {

    /**
     * The ad networks that take part in the GDPR consent apart from the IAB vendors; the ads
     * module adds its networks here.
     */
    val adsPartners: MutableList<AdsPartnerData> = CopyOnWriteArrayList()

    /**
     * Completed only from completeStartCheck; hasComplete() tells many methods whether the start
     * check is done, and callers of start() subscribe to it to wait for that moment.
     */
    val flowCompletion: CompletableSubject = CompletableSubject.create()
    /**
     * Emits each time a caller subscribes to the Completable returned by start().
     */
    val startSubject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Re-reads isEuRegion once on subscription (through startWith) and after every privacy state
     * change, ignoring the emitted value.
     */
    val regionFlow: Observable<Boolean> = privacyConsent.stateObservable
        .startWith(Unit)
        .map { privacyConsent.isEuRegion() }
    /**
     * Any of the five sources, or the initial tick, triggers a re-evaluation. The 100 ms debounce
     * collapses a burst, such as a region change and a GDPR change 30 ms apart, into one
     * resolveNextStep call.
     */
    val readyFlow: Observable<ConsentRequestState> = Observable
        .merge(
            listOf(
                regionProvider.regionChanges.distinctUntilChanged().map { Unit },
                gdprConsent.stateObservable,
                analyticsConsent.stateObservable,
                optInConsent.stateObservable,
                privacyConsent.stateObservable,
            )
        )
        .startWith(Unit)
        .debounce(100, TimeUnit.MILLISECONDS)
        .map { resolveNextStep() }
        .share()
    /**
     * Holds the latest step, so a subscriber that arrives late gets it at once; clear, refresh,
     * completeStartCheck, applyRequestResult and the connection watcher write to it.
     */
    val stepFlow: BehaviorSubject<ConsentRequestState> = BehaviorSubject.create()
    var gdprChannel: CompletableAction = ImmediateCompletable()
    var privacyChannel: CompletableAction = ImmediateCompletableStub()

    // Completes the start check by timeout unless it was completed earlier
    var timeoutJob: Job? = ConsentScope.scope.launch {
        // Forces completion with isTimeoutFailure=true; the blocked branch and the
        // first-completion branch of completeStartCheck cancel and null this job, so an earlier
        // finish ends the wait.
        sessionTracker.awaitSessionTimeout()
        completeStartCheck(true)
    }

    init {
        // Requests start disabled when Agate already blocks the user, and enabled otherwise;
        // setBlocking passes its flag on as "enabled".
        if (isAgateBlocked()) {
            ConsentLog.warning { "[ConsentManager][start_check] User BLOCKED by Agate. Disable requests" }
            setBlocking(false)
        } else {
            setBlocking(true)
        }

        // The first check passes no result and isTimeout=false, so it sends the applies request
        // unless Agate already blocks.
        ConsentScope.scope.launch {
            sessionTracker.awaitSessionStarted()
            runStartCheck(null, false)
        }

        if (!settings.initialCheckPassed.get()) {
            observeSteps()
        }

        // drop(1) skips the first session start, which the launch above handles. Later starts
        // re-run the check only after completion and while Agate does not block. They pass
        // isTimeout=true with no result, so they skip the applies request.
        sessionTracker.sessionEvents()
            .filter { it.isStarted }
            .drop(1)
            .filter { flowCompletion.hasComplete() }
            .filter { !isAgateBlocked() }
            .onEach { runStartCheck(null, true) }
            .launchIn(ConsentScope.scope)

        // skipWhile drops privacy changes until the start check completes; after that, every
        // change refreshes the identifiers.
        privacyConsent.stateObservable
            .startWith(Unit)
            .skipWhile { !flowCompletion.hasComplete() }
            .subscribeBy(onNext = { updateIdentifiers() })

        // Refreshes the identifiers once, when initialCheckPassed is first true after
        // flowCompletion completes.
        createConsentFlow()
            .filter { it }
            .firstOrError()
            .ignoreElement()
            .subscribeBy(onComplete = { updateIdentifiers() })

        // scan pairs each region with the one before it, seeded with UNKNOWN and the current
        // region. scan emits the seed first, so the identifiers also refresh on subscription.
        regionProvider.regionChanges
            .distinctUntilChanged()
            .share()
            .scan(Region.UNKNOWN to regionProvider.region) { (_, previous), current -> previous to current }
            .distinctUntilChanged()
            .subscribeBy(onNext = { updateIdentifiers() })

        latProvider.latEnabledChanges
            .distinctUntilChanged()
            .share()
            .subscribeBy(onNext = { updateIdentifiers() })

        // Set up only when offline at construction. Once the connection is up and the region is
        // known, a freshly resolved step is pushed, and each reconnection refreshes the
        // identifiers.
        if (!connectionManager.isNetworkAvailable()) {
            combine(connectionManager.connectionFlow(), regionProvider.regionState) { isAvailable, region ->
                isAvailable && region != Region.UNKNOWN
            }
                .filter { it }
                .onEach { stepFlow.onNext(resolveNextStep()) }
                .launchIn(ConsentScope.scope)

            connectionManager.connectionFlow()
                .filter { it }
                .map { updateIdentifiers() }
                .onStart { }
                .launchIn(ConsentScope.scope)
        }
    }

    /**
     * Each read wraps stepFlow in a new share(); because stepFlow is a BehaviorSubject, a new
     * subscriber still gets the latest step.
     */
    override val requestState: Observable<ConsentRequestState>
        get() = stepFlow.share()

    /**
     * Accepts every consent. GDPR is accepted, the vendor list is fetched on the io scheduler with
     * errors dropped, and the coordinator and privacy consent accept all. refresh() then emits
     * FINISH and marks the initial check passed.
     */
    override fun stop() {
        gdprConsent.update(
            status = ConsentStatus.ACCEPTED,
        )

        gdprConsent.vendorListProvider.fetchVendorList()
            .doOnSuccess(gdprConsent::applyVendorList)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = { })

        coordinator.acceptAll()

        ConsentLog.config { "[ConsentManager] privacy consent granted" }

        privacyConsent.acceptAll()
        refresh()
    }

    override fun clear() {
        ConsentLog.config { "[ConsentManager] easy consent granted" }

        // Accepting easy consent moves past the SHOW_EASY_CONSENT step. The when below picks the
        // next screen itself rather than through resolveNextStep, so isAdsAllowed is not consulted
        // here.
        easyConsent.state = MelraNoType.ACCEPTED

        when {
            isAgateGdprApplied() -> {
                silentlyRejectConsent()
                stepFlow.onNext(ConsentRequestState.FINISH)
            }
            isEuConsentPending() -> {
                stepFlow.onNext(ConsentRequestState.SHOW_ADS_CONSENT)
            }
            regionProvider.region == Region.OPT_IN && optInConsent.state == StateType.UNKNOWN -> {
                stepFlow.onNext(ConsentRequestState.SHOW_OPT_IN_CONSENT)
            }
            else -> {
                stepFlow.onNext(ConsentRequestState.FINISH)
            }
        }
    }

    override fun getConsentCompletable(): CompletableAction {
        return privacyChannel
    }

    override fun getUpdateCompletable(): CompletableAction {
        return gdprChannel
    }

    override fun getConsentController(): ConsentController {
        return gdprConsent
    }

    override fun getPrivacyConsentManager(): PrivacyConsentManager {
        return privacyConsent
    }

    override fun getOptInConsentPresenter(): OptInConsentPresenter {
        return optInConsent
    }

    override fun getAgateStateHolder(): ConsentStateHolder {
        return agate
    }

    override fun getGestureStateHolder(): GestureStateHolder {
        return analyticsConsent
    }

    override fun getAgapConsentManager(): AgapConsentManagerImpl {
        return coordinator
    }

    /**
     * FINISH reaches the one-shot watcher from observeSteps, and the stored flag lets
     * createConsentFlow and isAdsAllowed treat the initial check as passed.
     */
    override fun refresh() {
        ConsentLog.config { "[ConsentManager] final consent provided" }

        stepFlow.onNext(ConsentRequestState.FINISH)
        settings.initialCheckPassed.set(true)
    }

    /**
     * Emits nothing until flowCompletion completes, then mirrors initialCheckPassed; the
     * identifiers refresh at subscription time.
     */
    fun createConsentFlow(): Observable<Boolean> {
        return flowCompletion
            .doOnSubscribe { updateIdentifiers() }
            .andThen(settings.initialCheckPassed.asObservable())
    }

    /**
     * Needs the EU region, a GDPR state still UNKNOWN, and a way to get consent: a network now, or
     * a region that came from the server. Example: EU, UNKNOWN, offline and a MANUAL source give
     * false.
     */
    fun isEuConsentPending(): Boolean {
        return regionProvider.region == Region.EU &&
                gdprConsent.state == ConsentStatus.UNKNOWN &&
                (connectionManager.isNetworkAvailable() || regionProvider.source() == RegionSource.SERVER)
    }

    fun isAgateBlocked(): Boolean {
        return agate.isAgateEnabled() && AgateCheck.isBlocking(agate.state.value.flags)
    }

    /**
     * Branches are checked in order and the first match wins. Example: with easy consent accepted,
     * region OPT_IN and opt-in UNKNOWN, the result is SHOW_OPT_IN_CONSENT even if privacy consent
     * is also UNKNOWN.
     */
    fun resolveNextStep(): ConsentRequestState {
        return when {
            isAgateBlocked() -> ConsentRequestState.BLOCKED_BY_AGATE
            easyConsent.state == MelraNoType.UNKNOWN -> ConsentRequestState.SHOW_EASY_CONSENT
            regionProvider.region == Region.OPT_IN && optInConsent.state == StateType.UNKNOWN -> {
                ConsentRequestState.SHOW_OPT_IN_CONSENT
            }
            privacyConsent.isEuRegion() &&
                    privacyConsent.state == MelraNoStatus.UNKNOWN &&
                    (connectionManager.isNetworkAvailable() || regionProvider.source() == RegionSource.SERVER) -> {
                ConsentRequestState.SHOW_ADS_CONSENT
            }
            isEuConsentPending() && !isAdsAllowed() -> ConsentRequestState.SHOW_ADS_CONSENT
            else -> ConsentRequestState.FINISH
        }
    }

    fun isAgateGdprApplied(): Boolean {
        return agate.isAgateEnabled() && AgateCheck.isApplied(agate.state.value.flags)
    }

    /**
     * Stays false until completeStartCheck has completed flowCompletion and the stored flag is
     * set.
     */
    fun isAdsAllowed(): Boolean {
        return settings.initialCheckPassed.get() && flowCompletion.hasComplete()
    }

    suspend fun applyRequestResult(result: Result<RegionInfo>?) {
        // Runs before the result is checked, so even a failed or missing result leaves a known
        // region. The region becomes EU with a MANUAL source, which also makes updateIdentifiers
        // skip until privacy consent is decided.
        if (regionProvider.region == Region.UNKNOWN) {
            val fallbackRegion = Region.EU
            ConsentLog.config { "[ConsentManager] region detection fallback to $fallbackRegion" }
            regionProvider.regionSourcePreference.set(RegionSource.MANUAL)
            regionProvider.regionPreference.set(fallbackRegion)
        }

        if (result != null && result.isSuccess) {
            ConsentLog.config { "[ConsentManager] applies request succeeded. Region: ${result.getOrNull()?.region}" }

            val regionInfo = result.getOrNull()
            // Consent resets happen only before the start check completes; later results only
            // forward Agate params.
            if (!flowCompletion.hasComplete()) {
                // Wipes privacy, coordinator and GDPR consent and clears the flag so the screens
                // show again. observeSteps adds a fresh pair of one-shot watchers, and a second
                // pair if opt-in applies too.
                if (regionInfo != null && regionInfo.gdprApplies) {
                    ConsentLog.warning { "[ConsentManager] clear GDPR consent" }
                    privacyConsent.reset()
                    coordinator.reset()
                    gdprConsent.reset()
                    settings.initialCheckPassed.set(false)
                    observeSteps()
                }
                if (regionInfo != null && regionInfo.optInApplies) {
                    ConsentLog.warning { "[ConsentManager] clear Opt-In consent" }
                    optInConsent.reset()
                    settings.initialCheckPassed.set(false)
                    observeSteps()
                }
                // onRegionChanged may fill in the opt-in state. The flag is cleared only if the
                // state stays UNKNOWN, and the step is re-resolved either way.
                if (regionInfo != null && regionInfo.region == Region.OPT_IN &&
                    optInConsent.state == StateType.UNKNOWN
                ) {
                    ConsentLog.config { "[ConsentManager] check OPT_IN migration" }
                    optInConsent.onRegionChanged(regionInfo.region)
                    if (optInConsent.state == StateType.UNKNOWN) {
                        ConsentLog.config { "[ConsentManager] no OPT_IN consent. Block init" }
                        settings.initialCheckPassed.set(false)
                    }
                    stepFlow.onNext(resolveNextStep())
                }
            }
            if (regionInfo != null) {
                agate.sendEvent(AgateEvent.AppliesReceived(regionInfo.agateParams))
            }
        } else {
            ConsentLog.warning { "[ConsentManager] applies request failed: ${result?.exceptionOrNull()}" }
        }
    }

    override fun start(): Completable {
        ConsentLog.config { "[ConsentManager] consent flow started" }
        return flowCompletion.doOnSubscribe { startSubject.onNext(Unit) }
    }

    fun silentlyRejectConsent() {
        ConsentLog.config { "[ConsentManager] Silent Consent Reject" }

        // Branches on the region's declaration position, not its name; positions 0 and 3 only log,
        // and any other unlisted position throws.
        when (regionProvider.region.ordinal) {
            1 -> {
                // Keeps the stored legitimate-interest choices unless privacy consent is UNKNOWN
                // and none were ever saved; then the default state is used.
                val currentLegIntConsent =
                    if (privacyConsent.state == MelraNoStatus.UNKNOWN &&
                        !privacyConsent.settings.analyticsPartnerLegIntConsent.isSet()
                    ) {
                        AnalyticsListStateInfo.DEFAULT_STATE.legIntConsent
                    } else {
                        privacyConsent.getAnalyticsListStateInfo().legIntConsent
                    }
                val analyticsList = privacyConsent.analyticsRepository.analyticsDataList
                // Every purpose item becomes false, and each legitimate-interest item keeps its
                // current value, defaulting to true when it is missing.
                privacyConsent.applyState(
                    MelraNoStatus.REJECTED,
                    AnalyticsListStateInfo(
                        purposesConsentItems(analyticsList).associateWith { false },
                        legIntConsentItems(analyticsList)
                            .associateWith { currentLegIntConsent[it] ?: true },
                    )
                )
                coordinator.rejectAll()
                gdprConsent.update(
                    status = ConsentStatus.REJECTED,
                )
                gdprConsent.vendorListProvider.fetchVendorList()
                    .doOnSuccess(gdprConsent::applyVendorList)
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onError = { })
            }
            2 -> {
                analyticsConsent.reject(GestureState.REJECTED)
            }
            4 -> {
                optInConsent.rejectConsent()
            }
            0, 3 -> {
                ConsentLog.warning { "[ConsentManager] Region UNKNOWN or OTHER, skip." }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Region requests and the Agate controller switch together; false turns both off.
     */
    fun setBlocking(isBlocking: Boolean) {
        regionProvider.requestsEnabled = isBlocking
        agateController.setEnabled(isBlocking)
    }

    // Without a result, isTimeout skips the applies request
    suspend fun runStartCheck(result: Result<RegionInfo>?, isTimeout: Boolean) {
        // wasBlocked records the Agate state before the refresh below, so the end of the method
        // can tell whether the user was unblocked.
        var appliesResult = result
        val wasBlocked = isAgateBlocked()
        if (!wasBlocked) {
            ConsentLog.config { "[ConsentManager][start_check] Check applies" }
            setBlocking(true)
            // A given result is always applied; without one, the request is sent only when
            // isTimeout is false.
            if (appliesResult != null || !isTimeout) {
                if (appliesResult == null) {
                    appliesResult = regionProvider.requestApplies().await()
                }
                applyRequestResult(appliesResult)
            }
        } else {
            ConsentLog.config { "[ConsentManager][start_check] Blocked. Skip applies" }
        }

        if (!agate.isAgateEnabled()) {
            completeStartCheck(false)
            return
        }

        ConsentLog.config { "[ConsentManager][start_check] Refresh agate" }
        val refreshAgate: suspend () -> Unit = { agate.refresh() }
        val awaitAgate: suspend () -> Unit = { agate.awaitConfig() }
        // select resumes with whichever of awaitConfig and refresh finishes first. cancelChildren
        // then cancels the other one, and coroutineScope returns once it has ended.
        coroutineScope {
            select<Unit> {
                async { awaitAgate() }.onAwait {}
                async { refreshAgate() }.onAwait {}
            }
            coroutineContext.cancelChildren()
        }

        // Finishes now if the user was not blocked at the start, or is still blocked, in which
        // case completeStartCheck handles the block.
        if (!wasBlocked || isAgateBlocked()) {
            completeStartCheck(false)
            return
        }

        // The user was blocked and is now unblocked: requests are re-enabled, the skipped applies
        // data is fetched and applied, and Agate is told the check completed.
        ConsentLog.info { "[ConsentManager][start_check] Unblocked!" }
        setBlocking(true)
        applyRequestResult(regionProvider.requestApplies().await())
        agate.sendEvent(AgateEvent.StartCheckCompleted(true))
        completeStartCheck(false)
    }

    /**
     * Each call adds two one-shot subscriptions that refresh the identifiers. One fires on the
     * first FINISH step, which is the current step if stepFlow already holds FINISH; the other
     * fires on the first true initialCheckPassed.
     */
    fun observeSteps() {
        stepFlow
            .filter { it == ConsentRequestState.FINISH }
            .firstOrError()
            .subscribeBy(onSuccess = { updateIdentifiers() })

        settings.initialCheckPassed.asObservable()
            .distinctUntilChanged()
            .filter { it }
            .firstOrError()
            .subscribeBy(onSuccess = { updateIdentifiers() })
    }

    /**
     * Three outcomes: blocked by Agate, the first completion, or a later call that only reapplies
     * the silent reject.
     */
    fun completeStartCheck(isTimeoutFailure: Boolean) {
        if (isAgateBlocked()) {
            ConsentLog.info { "[ConsentManager][start_check] completed: agate BLOCKED" }
            setBlocking(false)
            stepFlow.onNext(ConsentRequestState.BLOCKED_BY_AGATE)

            // Opens the consent screen in flow mode on the current activity, only when that
            // activity is not a ConsentActivity and is not visible.
            if (activityTracker.current() !is ConsentActivity) {
                activityTracker.current()?.takeIf { !Visibility.isVisible(it) }?.let {
                    ConsentActivity.start(it, OpenMode.Flow)
                }
            }

            timeoutJob?.cancel()
            timeoutJob = null
            return
        }

        if (!flowCompletion.hasComplete()) {
            if (isAgateGdprApplied()) {
                silentlyRejectConsent()
            }

            ConsentLog.info {
                "[ConsentManager][start_check] completed: checks passed or timeout. completedByTimeout=$isTimeoutFailure"
            }

            // onComplete must come before resolveNextStep, because isAdsAllowed reads
            // hasComplete(); it also releases start() subscribers and createConsentFlow.
            flowCompletion.onComplete()
            stepFlow.onNext(resolveNextStep())

            timeoutJob?.cancel()
            timeoutJob = null

            setBlocking(true)
            return
        }

        // Reached after completion, for example in a later session's check: the silent reject is
        // reapplied if Agate GDPR now applies.
        if (agate.isAgateEnabled() && isAgateGdprApplied()) {
            silentlyRejectConsent()
        }
    }

    /**
     * Decides tracking in three tiers. It skips when the region was set manually and privacy
     * consent is undecided. It turns both IDs off when Agate blocks, or when Agate GDPR applies
     * inside the ePrivacy region. Otherwise it follows consent.
     */
    fun updateIdentifiers() {
        if (regionProvider.source() == RegionSource.MANUAL &&
            privacyConsent.state == MelraNoStatus.UNKNOWN
        ) {
            ConsentLog.config {
                "[ConsentManager] Skip IDs update: region was detected manually & e-privacy " +
                        "consent state is unknown"
            }
            return
        }
        val ePrivacyApplies = privacyConsent.isEuRegion()
        if (isAgateBlocked() || (isAgateGdprApplied() && ePrivacyApplies)) {
            ConsentLog.config {
                "[ConsentManager] Skip IDs update, AGate state = (Blocked=${isAgateBlocked()}, NPA=${isAgateGdprApplied()}(ePrivacyApplies=$ePrivacyApplies))"
            }
            identifiers.setAdIdTracking(false)
            identifiers.setFirebaseIdTracking(false)
            return
        }
        ConsentLog.config {
            "[ConsentManager] Update identification IDs. Gdpr: ${gdprConsent.state}. Privacy: ${privacyConsent.state}"
        }
        // Inside the ePrivacy region each ID follows privacy consent for its analytics entry, and
        // outside it both are on. Example: an EU user who allowed only the Firebase entry gets ad
        // ID tracking off and Firebase on.
        if (ePrivacyApplies) {
            identifiers.setAdIdTracking(
                privacyConsent.isAnalyticsAllowed(AnalyticsData.ADJUST)
            )
            identifiers.setFirebaseIdTracking(
                privacyConsent.isAnalyticsAllowed(AnalyticsData.FIREBASE)
            )
        } else {
            identifiers.setAdIdTracking(true)
            identifiers.setFirebaseIdTracking(true)
        }
    }
}
