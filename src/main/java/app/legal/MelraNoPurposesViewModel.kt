/*
 * Drives the purposes screen. On creation it shows a placeholder list, loads the vendor list in a
 * coroutine, builds the rows from the shared MelraNoCache, publishes them through LiveData and
 * then enables the button. The toggle and expand handlers change row objects in place and
 * republish the same list, while purpose consent bits go straight into the cache. saveConsent
 * reads the cache to work out a GDPR status and pushes it to the GDPR, opt-in, coordinator and
 * analytics consents, then clears the cache and finishes. Each navigation handler closes the
 * isClickable gate from ClickState before navigating, so further taps are ignored until it
 * reopens.
 */
package app.legal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.melrano.logger.Logger2
import app.melrano.mode.MelraNoOpenMode
import app.melrano.navigation.MelraNoNavigator
import app.melrano.ui.MelraNoCache
import app.melrano.ui.ConsentFlags
import app.melrano.ui.ViewType
import app.melrano.ui.Expandable
import app.melrano.ui.ExpandableItem
import com.lorrafen.consent2.ui.base.ClickState
import app.consent.state2.ConsentStatus
import app.consent2.ConsentManager2
import app.gesture.model.StateType
import app.callbacks.MelraNoStatus
import consent.agap.AgapConsentState
import consentsource.ConsentDataSource
import app.vendorlist.PurposeIds
import app.vendorlist.VendorListData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import consent.lat.LatProviderImpl
import consentlog.ConsentLog
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import partnerlist.FeatureData
import region.Region
import ui.combineTriState

internal class MelraNoPurposesViewModel(
    val consentManager: ConsentManager2,
    latProvider: LatProviderImpl,
    navigator: MelraNoNavigator,
    val resourceProvider: ConsentDataSource,
    val logger: Logger2,
    private val savedStateHandle: SavedStateHandle,
    val melraNoCache: MelraNoCache,
    openMode: MelraNoOpenMode
) : ClickState<MelraNoNavigator>(
    navigator
) {
    /**
     * Starts as a single empty row, so the screen has something to show before loading.
     * createItems replaces it as a whole, while togglePurpose and toggleExpanded change its
     * elements in place.
     */
    var items: List<ExpandableItem> = emptyList()

    /**
     * Stays false until the rows are built, and remains false if the vendor list fails to load.
     */
    val buttonEnabledData = MutableLiveData(false)
    val contentVisibleData = MutableLiveData(true)
    val itemsObservable = MutableLiveData<List<ExpandableItem>>()
    /**
     * Gets FooterType when loading fails, and ContentType from onBack when the cache holds unsaved
     * changes.
     */
    val resultStateObservable = MutableLiveData<ViewType>()

    val router: MelraNoNavigator
        get() = navigator

    val openMode: MelraNoOpenMode = openMode

    init {
        items = listOf(EmptyItemData.EMPTY)
        // Publishes the placeholder at once, before the asynchronous load starts.
        refreshItems()

        viewModelScope.launch {
            // A list that can't be had leaves the screen with the offer to allow all.
            val vendorList = runCatching {
                // await suspends until the Rx source emits; an error comes back as an exception,
                // which runCatching catches.
                consentManager.gdprConsent.vendorListProvider.fetchVendorList(useCache = true).await()
            }.getOrElse {
                ConsentLog.warning { "[AdPreferences] Error retrieving vendor list: ${it.message}" }
                resultStateObservable.value = ViewType.FooterType
                // Returning here skips createItems, so items stays the placeholder and the button
                // stays disabled.
                return@launch
            }
            items = createItems(
                vendorList,
                consentManager.coordinator.vendorRepository.getVendors(),
                ConsentFlags,
                openMode
            )
            refreshItems()
            // viewModelScope runs on the main thread, so the synchronous setValue is allowed here.
            buttonEnabledData.setValue(true)
        }
    }

    /**
     * Builds the rows in a fixed order: empty row, header, label, the purpose 1 row, the stack 42
     * group, label, special features, label, features and footer. If purpose 1 or stack 42 is
     * absent from the vendor list, its row is simply left out.
     */
    private fun createItems(
        vendorList: VendorListData,
        vendors: List<FeatureData>,
        consentFlags: ConsentFlags,
        openMode: MelraNoOpenMode
    ): List<ExpandableItem> {
        // The cache is refilled only when it is not set up yet or the vendor list version changed
        if (!melraNoCache.isInitialized ||
            savedStateHandle.get<Int>("vendor_list_version") != vendorList.version
        ) {
            // A null from get (never stored) never equals a version, so the first call always
            // fills the cache. A later call with the same version keeps the user's pending toggles
            // instead of resetting them.
            savedStateHandle["vendor_list_version"] = vendorList.version
            melraNoCache.init(
                vendorList,
                consentManager.adsPartners,
                vendors,
                consentManager.privacyConsent.analyticsRepository.analyticsDataList,
                consentManager.gdprConsent.getDetails(),
                consentManager.privacyConsent.getAnalyticsListStateInfo(),
                consentManager.coordinator.stateInfo,
                consentFlags.enabled
            )
        }

        val purposesConsent = melraNoCache.purposesConsent
        // The header state combines the purpose consent of every id from selectablePurposeIds,
        // so toggling any of those purposes must recompute it, as togglePurpose does.
        val headerSelected =
            melraNoCache.selectablePurposeIds.map { purposesConsent.get(it) }.combineTriState()
        val headerItems = listOf<ExpandableItem>(EmptyItemData.EMPTY) +
            MelraNoHeaderData(headerSelected) +
            MelraNoLabelData(2131951838)

        val showLegInt = openMode == MelraNoOpenMode.SHOW_LEGITIMATE_INTEREST

        val purposeItems = mutableListOf<ExpandableItem>()
        // Purpose 1 gets its own row outside any group. Its first argument, isExpanded, is true
        // only in legitimate-interest mode and only when id 1 is in LEG_INT_PURPOSES.
        val firstPurpose = vendorList.purposes.firstOrNull { it.id == 1 }
        if (firstPurpose != null) {
            val id = firstPurpose.id
            purposeItems.add(
                PurposeItemData(
                    showLegInt && PurposeIds.LEG_INT_PURPOSES.contains(id),
                    melraNoCache.purposesConsent.get(id),
                    PurposeIds.LEG_INT_PURPOSES.contains(id),
                    false,
                    firstPurpose
                )
            )
        }

        // Only the stack with id 42 is shown as a group; its combined state covers all stack
        // purposes, while its child rows keep only ids found in selectablePurposeIds.
        val stack = vendorList.stacks.firstOrNull { it.id == 42 }
        if (stack != null) {
            // mapNotNull drops any stack purpose id that has no matching purpose in the vendor
            // list.
            val stackPurposes = stack.purposes.mapNotNull { id -> vendorList.purposes.firstOrNull { it.id == id } }
            val stackConsent = melraNoCache.purposesConsent
            val stackSelected = stackPurposes.map { stackConsent.get(it.id) }.combineTriState()
            val stackItems = stackPurposes
                .filter { melraNoCache.selectablePurposeIds.contains(it.id) }
                .map { purpose ->
                    val id = purpose.id
                    // In legitimate-interest mode, child rows start expanded only for purposes
                    // that support legitimate interest.
                    val legIntAvailable = PurposeIds.LEG_INT_PURPOSES.contains(id)
                    PurposeItemData(
                        showLegInt && legIntAvailable,
                        melraNoCache.purposesConsent.get(id),
                        legIntAvailable,
                        melraNoCache.legIntPurposesConsent.get(id),
                        purpose
                    )
                }
            // The group's expanded flag follows showLegInt alone, whatever its children support.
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

        val withPurposes = headerItems + purposeItems + MelraNoLabelData(2131951839)

        // Only special features whose ids are listed in PurposeIds.SPECIAL_FEATURES get a row.
        val specialFeatureItems = vendorList.specialFeatures
            .filter { PurposeIds.SPECIAL_FEATURES.contains(it.id) }
            .map { feature ->
                SpecialPurposeItemData(feature.id, feature.name, feature.description, feature)
            }

        val withSpecialFeatures = withPurposes + specialFeatureItems + MelraNoLabelData(2131951827)

        val featureItems = vendorList.features
            .filter { PurposeIds.FEATURES.contains(it.id) }
            .map { FeatureItemData(it) }

        // The footer is always the last row.
        return withSpecialFeatures + featureItems + FooterItemData.FOOTER
    }

    /**
     * With unsaved cache changes, back never leaves the screen. It posts ContentType only while
     * clicks are enabled and returns in either case; without changes, the base class handles back.
     */
    override fun onBack() {
        if (melraNoCache.hasChanges()) {
            if (isClickable) {
                resultStateObservable.setValue(ViewType.ContentType)
            }
            return
        }
        super.onBack()
    }

    fun openPurpose(purposeData: PurposeData) {
        if (isClickable) {
            isClickable = false
            logger.onPurposeOpened()
            navigator.router.openPurpose(purposeData)
        }
    }

    fun saveConsent() {
        if (isClickable) {
            isClickable = false
            // Returns without saving when the cache holds no vendor list response.
            val vendorList = melraNoCache.vendorListResponse ?: return

            // The GDPR status follows the purposes: all given, some, or none.
            val given = vendorList.purposes.map { melraNoCache.purposesConsent.get(it.id) }.combineTriState()
            val status = when (given) {
                true -> ConsentStatus.ACCEPTED
                null -> ConsentStatus.PARTIALLY_ACCEPTED
                false -> ConsentStatus.REJECTED
            }
            consentManager.gdprConsent.reset()
            consentManager.gdprConsent.update(
                status,
                vendorList,
                melraNoCache.vendorsConsent,
                melraNoCache.purposesConsent,
                melraNoCache.legIntVendorsConsent,
                melraNoCache.legIntPurposesConsent,
                melraNoCache.purposeConsentStatus
            )
            if (consentManager.regionProvider.region == Region.OPT_IN) {
                // Only false counts as rejected here and in the next two calls, so a partial
                // choice is stored as accepted for the opt-in, coordinator and analytics states.
                consentManager.optInConsent.state = if (given == false) StateType.REJECTED else StateType.ACCEPTED
            }

            consentManager.coordinator.saveState(
                if (given == false) AgapConsentState.REJECTED else AgapConsentState.ACCEPTED,
                melraNoCache.getPurposesData()
            )

            val consentList = AnalyticsListStateInfo(
                melraNoCache.analyticsConsent.toMap(),
                melraNoCache.analyticsLegIntConsent.toMap()
            )
            consentManager.privacyConsent.applyState(
                if (given == false) MelraNoStatus.REJECTED else MelraNoStatus.ACCEPTED,
                consentList
            )

            // The cache is cleared only after save and tracking, because those read from it; the
            // choice is the final consent, which ends the flow.
            melraNoCache.clear()
            consentManager.refresh()

            navigator.router.finish()
        }
    }

    /**
     * LiveData setValue notifies observers even when it gets the same list instance, which is what
     * the in-place edits rely on.
     */
    fun refreshItems() {
        itemsObservable.setValue(items)
    }

    /**
     * A link of the fact card: a page opens in the consent browser, the legitimate interests in
     * the partners list.
     */
    fun onLinkClick(tag: String) {
        // parse returns null for a tag it doesn't recognise, and nothing happens. ScreenAction
        // goes through openPartners, which applies its own click gate.
        when (val action = LinkAction.parse(tag)) {
            is LinkAction.UrlAction -> if (isClickable) {
                isClickable = false
                navigator.router.openLink(resourceProvider.getString(action.titleResId), action.url)
            }
            is LinkAction.ScreenAction -> openPartners()
            null -> Unit
        }
    }

    fun openPartners() {
        if (isClickable) {
            isClickable = false
            navigator.router.openPartners()
        }
    }

    /**
     * Flips the row's selection and writes the bit to the cache. It then recomputes the header,
     * updates the row with the same purpose id in every group and recomputes each group's state.
     * Example: a group with purposes 3 and 4 both true becomes null (mixed) when 3 is turned off.
     */
    fun togglePurpose(item: PurposeItemData) {
        val selectedStatus = !item.isSelected
        val purposeId = item.purposeData.id

        melraNoCache.purposesConsent.setBitValue(purposeId, selectedStatus)

        // This needs the built list, because the placeholder list holds no header and the cast
        // requires one.
        val header = items.find { it is MelraNoHeaderData } as MelraNoHeaderData

        header.selected = melraNoCache.selectablePurposeIds.map {
            melraNoCache.purposesConsent.get(it)
        }.combineTriState()

        item.isSelected = selectedStatus

        // For the purpose 1 row, which belongs to no group, find returns null and no group
        // changes.
        items.asSequence()
            .filterIsInstance<PurposeGroupItemData>()
            .forEach { group ->
                group.purposes
                    .find { purpose -> purpose.purposeData.id == purposeId }
                    ?.run {
                        isSelected = selectedStatus
                        group.selected = group.purposes.map { purposeData ->
                            melraNoCache.purposesConsent.get(purposeData.purposeData.id)
                        }.combineTriState()
                    }
            }

        refreshItems()

        melraNoCache.setCustomMode(false)
    }

    /**
     * Works for any Expandable row, and republishes the whole list after flipping the flag.
     */
    fun toggleExpanded(item: Expandable) {
        item.isExpanded = !item.isExpanded
        refreshItems()
    }
}
