package app.legal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.melrano.logger.Logger2
import app.melrano.mode.MelraNoOpenMode
import app.melrano.navigation.MelraNoNavigator
import app.melrano.ui.MelraNoCache
import app.melrano.ui.ContentType
import app.melrano.ui.Expandable
import app.melrano.ui.ExpandableItem
import app.callbacks.ClickState
import app.consent.flags.ConsentFlags
import app.consent.settings.ConsentSettings
import app.consent.state2.ConsentDetails
import app.consent.state2.ConsentRegion
import app.consent2.ConsentManager
import app.resources.ConsentDataSource
import app.vendorlist.PurposeIds
import app.vendorlist.VendorListData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent.lat.LatProviderImpl
import kotlinx.coroutines.launch
import app.semantics.combineTriState

internal class MelraNoPurposesViewModel(
    private val consentManager: ConsentManager,
    latProvider: LatProviderImpl,
    navigator: MelraNoNavigator,
    private val resourceProvider: ConsentDataSource,
    private val uiConfig: UiConfig,
    private val logger: Logger2,
    private val savedStateHandle: SavedStateHandle,
    private val melraNoCache: MelraNoCache,
    openMode: MelraNoOpenMode
) : ClickState<MelraNoNavigator>(
    navigator
) {
    private var items: List<ExpandableItem> = emptyList()

    val buttonEnabledData = MutableLiveData(false)
    val contentVisibleData = MutableLiveData(true)
    val itemsObservable = MutableLiveData<List<ExpandableItem>>()
    val resultStateObservable = MutableLiveData<ContentType>()

    val openMode: MelraNoOpenMode = openMode

    init {
        // A single empty row is published first so the list has content before the suspending
        // input load below completes.
        items = listOf(EmptyItemData.EMPTY)
        refreshItems()

        viewModelScope.launch {
            val input = consentManager.getMelraNoInput()
            items = createItems(
                input.vendorList,
                input.consentDetails,
                input.region,
                input.vendors,
                input.consentSettings,
                input.consentFlags,
                openMode
            )
            refreshItems()
            // The button stays disabled until real items exist, so saving cannot run against an
            // uninitialized cache.
            buttonEnabledData.setValue(true)
        }
    }

    private suspend fun createItems(
        vendorList: VendorListData,
        consentDetails: ConsentDetails,
        region: ConsentRegion,
        vendors: List<*>,
        consentSettings: ConsentSettings,
        consentFlags: ConsentFlags,
        openMode: MelraNoOpenMode
    ): List<ExpandableItem> {
        // The cache is refilled only when it is not set up yet or the vendor list version changed
        if (!melraNoCache.isInitialized() ||
            savedStateHandle.get<Int>("vendor_list_version") != vendorList.version
        ) {
            // The version is stored in the saved state so that, after process recreation, the
            // cache is rebuilt only when the vendor list version differs.
            savedStateHandle["vendor_list_version"] = vendorList.version
            melraNoCache.initialize(
                resourceProvider,
                vendorList,
                consentManager.getConsentPreferences().getState().purposeIds,
                consentManager.getConsentPreferences().getState().legIntPurposeIds,
                vendors,
                consentManager.getConsentEvents().analyticsListState.analyticsData,
                consentDetails,
                consentFlags,
                consentSettings,
                region == ConsentRegion.UNKNOWN
            )
        }

        val purposesConsent = melraNoCache.getPurposesConsent()
        // The header state combines the purpose consent of every id from getLegIntVendorIds, so
        // toggling any of those purposes must recompute it, as togglePurpose does.
        val headerSelected = combineTriState(
            melraNoCache.getLegIntVendorIds().map { purposesConsent.get(it) }
        )
        val headerItems = listOf<ExpandableItem>(EmptyItemData.EMPTY) +
            MelraNoHeaderData(headerSelected) +
            TitleItemData(2131951838)

        val showLegInt = openMode == MelraNoOpenMode.SHOW_LEGITIMATE_INTEREST

        val purposeItems = mutableListOf<ExpandableItem>()
        // Only the purpose with id 1 becomes a standalone row; if the vendor list lacks it, no
        // standalone purpose row is added.
        val firstPurpose = vendorList.purposes.firstOrNull { it.id == 1 }
        if (firstPurpose != null) {
            val id = firstPurpose.id
            purposeItems.add(
                PurposeItemData(
                    showLegInt && PurposeIds.LEG_INT_PURPOSES.contains(id),
                    melraNoCache.getPurposesConsent().get(id),
                    PurposeIds.LEG_INT_PURPOSES.contains(id),
                    false,
                    firstPurpose
                )
            )
        }

        // Only the stack with id 42 is shown as a group; its combined state covers all stack
        // purposes, while its child rows keep only ids found in getLegIntVendorIds.
        val stack = vendorList.stacks.firstOrNull { it.id == 42 }
        if (stack != null) {
            val stackPurposes = stack.purposes
            val stackConsent = melraNoCache.getPurposesConsent()
            val stackSelected = combineTriState(stackPurposes.map { stackConsent.get(it.id) })
            val stackItems = stackPurposes
                .filter { melraNoCache.getLegIntVendorIds().contains(it.id) }
                .map { purpose ->
                    val id = purpose.id
                    val legIntAvailable = PurposeIds.LEG_INT_PURPOSES.contains(id)
                    PurposeItemData(
                        showLegInt && legIntAvailable,
                        melraNoCache.getPurposesConsent().get(id),
                        legIntAvailable,
                        melraNoCache.getLegIntConsent().get(id),
                        purpose
                    )
                }
            purposeItems.add(
                PurposeGroupItemData(
                    showLegInt,
                    stackSelected,
                    stack.id,
                    stack.name,
                    stack.description,
                    stackItems
                )
            )
        }

        val withPurposes = headerItems + purposeItems + TitleItemData(2131951839)

        val specialFeatureItems = vendorList.specialFeatures
            .filter { PurposeIds.SPECIAL_FEATURES.contains(it.id) }
            .map { feature ->
                SpecialFeatureItemData(feature.id, feature.name, feature.description, feature)
            }

        val withSpecialFeatures = withPurposes + specialFeatureItems + TitleItemData(2131951827)

        val featureItems = vendorList.features
            .filter { PurposeIds.FEATURES.contains(it.id) }
            .map { FeatureItemData(it) }

        // Order of the result: empty row, header, title, purposes, title, special features, title,
        // features, footer.
        return withSpecialFeatures + featureItems + FooterItemData
    }

    override fun onBack() {
        // With unsaved cache changes, back is swallowed even when clicks are blocked; the
        // unsaved-changes prompt is emitted only while clickable.
        if (melraNoCache.hasChanges()) {
            if (isClickable) {
                resultStateObservable.setValue(ContentType.UnsavedChanges)
            }
            return
        }
        super.onBack()
    }

    fun openPurpose(purposeData: PurposeData) {
        if (isClickable) {
            // Clicks are blocked before navigating so a second tap cannot open the purpose twice.
            isClickable = false
            val navigator = navigatorRef
            logger.onPurposeOpened()
            navigator.router.openPurpose(purposeData)
        }
    }

    fun saveConsent() {
        if (isClickable) {
            isClickable = false
            val navigator = navigatorRef

            // Preferences are reset before the new state is written, so nothing from the previous
            // state survives the update.
            consentManager.getConsentPreferences().reset()
            val details = melraNoCache.getConsentState().getDetails()

            consentManager.getConsentPreferences().updateState(
                melraNoCache.getConsentStateInfo(),
                melraNoCache.getLegIntConsentStateInfo(),
                details.purposes,
                details.legIntPurposes
            )

            consentManager.getConsentRepository().save(
                melraNoCache.getPurposesData(),
                melraNoCache.getVendorListData()
            )

            val analyticsData = melraNoCache.getAnalyticsList().analyticsData

            val consentList = AnalyticsListStateInfo(
                analyticsData.purposesConsent.toMap(),
                analyticsData.legIntConsent.toMap()
            )
            consentManager.getConsentEvents().track(
                melraNoCache.getVendorList(),
                consentList
            )

            // Both the cache and the manager are cleared only after save and tracking, because
            // those read from the cache.
            melraNoCache.clear()
            consentManager.clear()

            navigator.router.finish()
        }
    }

    private fun refreshItems() {
        itemsObservable.setValue(items)
    }

    fun togglePurpose(item: PurposeItemData) {
        val selectedStatus = !item.isSelected
        val purposeId = item.purposeData.id

        melraNoCache.getPurposesConsent().set(purposeId, selectedStatus)

        // Throws if no header row exists; this always holds once items come from createItems, but
        // not while only the initial empty row is shown.
        val header = items.find { it is MelraNoHeaderData } as MelraNoHeaderData

        header.isSelected = combineTriState(
            melraNoCache.getLegIntVendorIds().map {
                melraNoCache.getPurposesConsent().get(it)
            }
        )

        item.isSelected = selectedStatus

        // A purpose may also appear inside the stack group, so the group's child row and combined
        // state are updated to keep them in sync.
        items.asSequence()
            .filterIsInstance<PurposeGroupItemData>()
            .forEach { group ->
                group.items
                    .find { purpose -> purpose.purposeData.id == purposeId }
                    ?.run {
                        isSelected = selectedStatus
                        group.isSelected = combineTriState(
                            group.items.map { purposeData ->
                                melraNoCache.getPurposesConsent().get(purposeData.purposeData.id)
                            }
                        )
                    }
            }

        refreshItems()

        // Any manual toggle leaves custom mode.
        melraNoCache.setCustomMode(false)
    }

    fun toggleExpanded(item: Expandable) {
        item.setExpanded(!item.isExpanded())
        refreshItems()
    }
}
