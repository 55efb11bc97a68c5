/*
 * Binds a RecyclerView list of consent partners grouped into sections: a select-all header, IAB
 * vendors, other ad partners, analytics partners, Agap partners and spacing gaps.
 * onCreateViewHolder turns each view-type constant into a holder that inflates its layout.
 * onBindViewHolder then casts the item at that position in currentItems to the data class that
 * holder expects and fills the views. Toggles, row taps and links are forwarded to the shared
 * PartnersViewModel, and expandable rows fill their detail views only while their item reports
 * isExpanded.
 */
package consent.melrano.partners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import android.text.method.LinkMovementMethod
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent.adprefs.partners.PartnerHeaderToggleListener
import consent.adprefs.partners.PartnerItem
import consent.adprefs.partners.PartnerSwitchListener
import consent.adprefs.partners.PartnersViewModel
import databinding.AgapPartnerBinding
import databinding.AnalyticsHeaderBinding
import databinding.AnalyticsPartnerBinding
import databinding.GapBinding
import databinding.IabHeaderBinding
import databinding.IabPartnerBinding
import databinding.OtherHeaderBinding
import databinding.OtherPartnerBinding
import databinding.PartnerHeaderBinding
import databinding.PartnerPurposeBinding
import app.melrano.ui.ExpandableAdapter
import app.melrano.ui.ExpandableViewHolder
import links.LinkedText
import tracking.tag
import com.lorrafen.consent2.R
import com.lorrafen.consent2.ui.base.navigation.LinkAction

/** Адаптер для списка консентов */
internal class PartnersAdapter(
    val viewModel: PartnersViewModel
) : ExpandableAdapter() {

    /**
     * Each of the nine view-type constants maps to exactly one holder class. An unknown value
     * throws NoWhenBranchMatchedException instead of returning a placeholder, so a new item type
     * needs both a constant and a branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_PARTNER_HEADER -> PartnerHeaderHolder(parent)
            VIEW_TYPE_IAB_HEADER -> IabHeaderHolder(parent)
            VIEW_TYPE_IAB_PARTNER -> IabPartnerHolder(parent)
            VIEW_TYPE_OTHER_HEADER -> OtherHeaderHolder(parent)
            VIEW_TYPE_OTHER_PARTNER -> OtherPartnerHolder(parent)
            VIEW_TYPE_ANALYTICS_HEADER -> AnalyticsHeaderHolder(parent)
            VIEW_TYPE_ANALYTICS_PARTNER -> AnalyticsPartnerHolder(parent)
            VIEW_TYPE_GAP -> GapHolder(parent)
            VIEW_TYPE_AGAP_PARTNER -> AgapPartnerHolder(parent)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Dispatches on the holder's class, not on the view type, and casts currentItems[position] to
     * the data class that holder expects; if the item and the created holder disagree, the cast
     * throws ClassCastException. Holders are recycled, so each branch must reset the views it
     * touches, including hiding sections that a previous item showed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vm = viewModel
        when (holder) {
            is PartnerHeaderHolder -> {
                val holderData = currentItems[position] as PartnerHeaderData
                holder.binding.apply {
                    title.setText(holderData.checkboxTitleId)

                    // Detach the old listener before setting isChecked. A recycled toggle still
                    // carries the listener of the row it last showed, and changing the checked
                    // state would fire it and report a select-all change the user never made.
                    toggle.setOnCheckedChangeListener(null)
                    // A null isSelected is shown as unchecked.
                    toggle.isChecked = holderData.isSelected ?: false
                    toggle.setOnCheckedChangeListener(SelectAllCheckedListener(
                        vm,
                        holderData
                    ))
                }
            }
            is IabHeaderHolder -> {
                val holderData = currentItems[position] as IabPartnerHeaderData
                holder.binding.apply {
                    title.setText(holderData.titleId)

                    // LinkMovementMethod makes the clickable spans in the description respond to
                    // taps; without it the text renders but taps on it do nothing.
                    description.movementMethod = LinkMovementMethod.getInstance()
                    description.text = LinkedText(
                        holderData.description.resolve(vm.resourceProvider),
                        vm::onLinkClick
                    )

                    // Opens the fixed open_tcf_url action, passing its title string, resolved from
                    // the tapped view's context, together with its URL.
                    learnMore.setOnClickListener {
                        val action = LinkAction.UrlAction.open_tcf_url
                        vm.openLink(it.context.getString(action.titleResId), action.url)
                    }
                }
            }
            is IabPartnerHolder -> {
                val holderData = currentItems[position] as IabPartnerData

                val isMainEnabled = holderData.isMainEnabled
                val vendorData = holderData.vendorData

                holder.binding.apply {
                    title.text = vendorData.name
                    // Purpose ids from the vendor are mapped to PurposeData through the view
                    // model. The list is resolved before the expanded check but is only read
                    // inside it.
                    val purposes: List<PurposeData> = vm.purposes(vendorData.purposes)

                    // Non-selectable vendors hide the main switch entirely; selectable ones show
                    // it but disable it when isMainEnabled is false.
                    if (holderData.isMainSelectable) {
                        consentToggle.isVisible = true
                        consentToggle.isEnabled = isMainEnabled

                        consentToggle.setOnCheckedChangeListener(null)
                        consentToggle.isChecked = holderData.isSelected

                        // Only an enabled switch gets a listener. A disabled one keeps the null
                        // listener set above, so it cannot report a toggle.
                        if (isMainEnabled) {
                            consentToggle.setOnCheckedChangeListener { _, _ -> vm.toggleVendor(holderData) }
                        }
                    } else {
                        consentToggle.isGone = true
                    }

                    // Detail views are filled only while expanded; a collapsed row leaves them as
                    // the last bind left them.
                    if (holderData.isExpanded) {
                        with(holder.binding) {
                            val inflater = holder.inflater
                            // The vendor link listener is replaced on every expanded bind, so it
                            // refers to this row's vendorData and not to a recycled row's vendor.
                            vendorLink.setOnClickListener(IabVendorLinkClickListener(
                                vm,
                                vendorData
                            ))

                            val retention = vendorData.storageRetention
                            val flexibleData: List<PurposeData> = vm.purposes(vendorData.flexiblePurposes)
                            val legIntData: List<PurposeData> = vm.purposes(vendorData.legIntPurposes)

                            if (purposes.isNotEmpty()) {
                                // Clearing first is needed because the container is reused across
                                // binds; without it each rebind or recycled row would append
                                // another copy of the purpose rows.
                                purposesContainer.removeAllViews()
                                purposesHeader.isVisible = true
                                purposesContainer.isVisible = true

                                purposes.forEach { item ->
                                    with(PartnerPurposeBinding.inflate(inflater, purposesContainer, false)) {
                                        title.text = "\u2022 ${item.name}"

                                        // string resources for the enabled / disabled purpose state
                                        description.setText(
                                            if (holderData.purposesConsent[item.id] == true) {
                                                // A purpose id missing from purposesConsent yields
                                                // null, which fails the == true test and selects the
                                                // second resource, the same as an explicit false.
                                                2131951847
                                            } else {
                                                2131951846
                                            }
                                        )

                                        // Each row is inflated with attachToParent false and added
                                        // here, so it is added exactly once.
                                        purposesContainer.addView(root)
                                    }
                                }
                            } else {
                                purposesHeader.isGone = true
                                purposesContainer.isGone = true
                            }

                            // Special purposes and features go through the shared bindPurposes
                            // helper, which writes a bulleted text block or hides both header and
                            // text when the list is empty.
                            holder.bindPurposes(vm.specialPurposes(vendorData.specialPurposes), specialPurposesHeader, specialPurposesText)
                            holder.bindPurposes(vm.features(vendorData.features), featuresHeader, featuresText)

                            // The section appears when either list has entries: with no leg-int
                            // purposes but two flexible ones, the switch and link are still shown.
                            if (legIntData.isNotEmpty() || flexibleData.isNotEmpty()) {
                                legIntSection.isVisible = true
                                legIntLink.isVisible = true

                                // Same detach-then-set order as the main toggles, so restoring
                                // isLegIntSelected on a recycled view does not fire a listener
                                // bound to another vendor.
                                legIntSwitch.setOnCheckedChangeListener(null)
                                legIntSwitch.isChecked = holderData.isLegIntSelected
                                legIntSwitch.setOnCheckedChangeListener(
                                    IabPartnerCheckedListener(vm, holderData)
                                )

                                // The leg-int link reuses OtherVendorLinkClickListener with this
                                // row's vendorData.
                                legIntLink.setOnClickListener(
                                    OtherVendorLinkClickListener(
                                        vm,
                                        holderData.vendorData
                                    )
                                )
                            } else {
                                legIntSection.isGone = true
                                legIntLink.isGone = true
                            }

                            // Leg-int purposes take precedence. With legIntData [A] and
                            // flexibleData [B, C], only A is listed. flexibleData is listed only
                            // when legIntData is empty, and if both are empty bindPurposes hides
                            // the block.
                            val purposeListData: List<PurposeData> = if (legIntData.isNotEmpty()) {
                                legIntData
                            } else {
                                flexibleData
                            }
                            holder.bindPurposes(purposeListData, purposeListHeader, purposeListText)

                            // Each data category id is resolved to its label by vm.dataCategory
                            // and written as one bulleted line, so ids [1, 3] produce two lines
                            // joined by a newline.
                            val dataCategories: List<Int> = vendorData.dataCategories
                            if (dataCategories.isNotEmpty()) {
                                dataCategoriesHeader.isVisible = true
                                dataCategoriesText.isVisible = true

                                dataCategoriesText.text = dataCategories.joinToString(
                                    separator = "\n",
                                    transform = { "\u2022 ${vm.dataCategory(it)}" })
                            } else {
                                dataCategoriesHeader.isGone = true
                                dataCategoriesText.isGone = true
                            }

                            // Retention is shown only for a positive value; null, zero or negative
                            // hide the label, divider and text together. For a retention of 30,
                            // the format call receives the string "30".
                            if (retention != null && retention > 0L) {
                                retentionLabel.isVisible = true
                                retentionDivider.isVisible = true
                                retentionText.isVisible = true

                                // storage duration string resource
                                retentionText.text = vm.resourceProvider.format(
                                    2131951845,
                                    retention.toString()
                                )
                            } else {
                                retentionLabel.isGone = true
                                retentionDivider.isGone = true
                                retentionText.isGone = true
                            }
                        }
                    }
                    // Tapping anywhere on the row asks the view model to flip this item's
                    // expansion.
                    holder.itemView.setOnClickListener { vm.toggleExpanded(holderData) }
                }
                holder.itemView.tag("IabPartner")

                // bindItem runs after every view has been filled and hands the item to the
                // ExpandableViewHolder base.
                holder.bindItem(holderData)
            }
            is OtherHeaderHolder -> {
                val holderData = currentItems[position] as OtherPartnerHeaderData
                holder.binding.apply {
                    title.setText(holderData.titleId)

                    description.movementMethod = LinkMovementMethod.getInstance()
                    description.text = LinkedText(
                        holderData.description.resolve(vm.resourceProvider),
                        vm::onLinkClick
                    )
                }
                // The tag value comes from the item itself, unlike the IAB and Agap rows, which
                // use fixed strings.
                holder.itemView.tag(holderData.tag)
            }
            is OtherPartnerHolder -> {
                val holderData = currentItems[position] as OtherPartnerData
                val item = holderData.adsPartnerData

                holder.binding.apply {
                    // Title and description are string resource ids on adsPartnerData, resolved
                    // with the title view's context.
                    title.text = title.context.getString(item.titleId)
                    description.text = title.context.getString(item.descriptionId)

                    // Unlike the IAB and analytics rows, this toggle is always visible and always
                    // gets a listener; isMainSelectable only enables or disables it.
                    toggle.isEnabled = holderData.isMainSelectable

                    toggle.setOnCheckedChangeListener(null)
                    toggle.isChecked = holderData.isSelected
                    toggle.setOnCheckedChangeListener(OtherPartnerCheckedListener(
                        vm,
                        holderData
                    ))

                    // The details link is wired only when the row is expanded.
                    if (holderData.isExpanded) {
                        detailsLink.setOnClickListener(
                            OtherPartnerLinkClickListener(
                                vm,
                                holderData
                            )
                        )
                    }
                    holder.itemView.setOnClickListener { vm.toggleExpanded(holderData) }
                }

                holder.bindItem(holderData)
            }
            is AnalyticsHeaderHolder -> {
                val holderData = currentItems[position] as AnalyticsHeaderData
                holder.binding.apply {
                    title.setText(holderData.titleId)

                    description.movementMethod = LinkMovementMethod.getInstance()
                    description.text = LinkedText(
                        holderData.description.resolve(vm.resourceProvider),
                        vm::onLinkClick
                    )

                    // The header container is shown or hidden from the item's isVisible flag, so a
                    // hidden analytics header still occupies its list position.
                    container.isVisible = holderData.isVisible
                }
            }
            is AnalyticsPartnerHolder -> {
                // Analytics rows are PartnerItem values. Their description, leg-int purposes and
                // privacy URL come from analyticsData, while the name and the selection and
                // expansion flags sit on the item itself.
                val holderData = currentItems[position] as PartnerItem
                val isMainEnabled = holderData.isMainEnabled
                val item = holderData.analyticsData

                holder.binding.apply {
                    title.text = holderData.name

                    if (holderData.isMainSelectable) {
                        consentToggle.isVisible = true
                        consentToggle.isEnabled = isMainEnabled

                        consentToggle.setOnCheckedChangeListener(null)
                        consentToggle.isChecked = holderData.isSelected
                        if (isMainEnabled) {
                            // PartnerSwitchListener is attached only when the main switch is
                            // enabled, matching the IAB row's rule.
                            consentToggle.setOnCheckedChangeListener(PartnerSwitchListener(
                                vm,
                                holderData
                            ))
                        }
                    } else {
                        consentToggle.isGone = true
                    }

                    if (holderData.isExpanded) {
                        // As in the header rows, the movement method is required for the links
                        // inside the expanded description to react to taps.
                        description.movementMethod = LinkMovementMethod.getInstance()
                        description.text = LinkedText(
                            item.description.resolve(vm.resourceProvider),
                            vm::onLinkClick
                        )

                        // Both branches run only while expanded; the section is shown when the
                        // list has entries and hidden when it is empty.
                        if (item.legIntPurposes.isNotEmpty()) {
                            legIntSection.isVisible = true
                            legIntToggle.setOnCheckedChangeListener(null)
                            legIntToggle.isChecked = holderData.isLegIntSelected
                            // The leg-int toggle is re-armed with PartnerHeaderToggleListener only
                            // after isChecked is restored, so restoring state does not count as a
                            // user change.
                            legIntToggle.setOnCheckedChangeListener(PartnerHeaderToggleListener(
                                vm,
                                holderData
                            ))
                        } else {
                            legIntSection.isGone = true
                        }

                        // The privacy link appears only when the item has a privacy policy URL. A
                        // tap passes a fixed title string and that URL to openLink.
                        if (item.privacyPolicyUrl != null) {
                            privacyLink.isVisible = true
                            privacyLink.setOnClickListener {
                                vm.openLink(it.context.getString(R.string.eb_consent_melrano_partners_web_title_link), item.privacyPolicyUrl)
                            }
                        } else {
                            privacyLink.isGone = true
                        }
                    }

                    holder.itemView.setOnClickListener { vm.toggleExpanded(holderData) }
                }

                holder.bindItem(holderData)
            }
            is AgapPartnerHolder -> {
                // Agap rows are AdPartnerItem values whose displayed name comes from the feature
                // they carry.
                val holderData = currentItems[position] as AdPartnerItem
                val item = holderData.feature

                holder.binding.apply {
                    title.text = item.name

                    // As with other partners, the toggle is always wired, and isMainSelectable
                    // only controls whether it can be used.
                    toggle.isEnabled = holderData.isMainSelectable
                    toggle.setOnCheckedChangeListener(null)
                    toggle.isChecked = holderData.isSelected
                    toggle.setOnCheckedChangeListener(AdPartnerCheckedListener(
                        vm,
                        holderData
                    ))

                    if (holderData.isExpanded) {
                        // Opens the fixed open_agap_policy action with its title, resolved from
                        // the tapped view's context, and its URL.
                        detailsLink.setOnClickListener {
                            val action = LinkAction.UrlAction.open_agap_policy
                            vm.openLink(it.context.getString(action.titleResId), action.url)
                        }
                    }

                    holder.itemView.setOnClickListener { vm.toggleExpanded(holderData) }
                }
                holder.itemView.tag("AgapPartner")

                holder.bindItem(holderData)
            }
            is GapHolder -> {
                val holderData = currentItems[position] as GapData

                holder.binding.apply {
                    val context = root.context
                    // The gap height is read from the item's dimension resource on every bind,
                    // since a recycled gap view may have held a different height.
                    space.updateLayoutParams {
                        height = context.resources.getDimensionPixelSize(holderData.heightResId)
                    }
                }
            }
        }
    }

    /**
     * Header and gap holders inflate their layout without attaching it to the parent, as
     * RecyclerView requires, and expose the generated binding built from itemView.
     */
    class PartnerHeaderHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(2131558684, parent, false)) {
        val binding: PartnerHeaderBinding = PartnerHeaderBinding.bind(itemView)
    }

    class IabHeaderHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(2131558668, parent, false)) {
        val binding: IabHeaderBinding = IabHeaderBinding.bind(itemView)
    }

    /**
     * Expandable holder for IAB vendors. The binding and inflater are created once per holder and
     * reused on every bind.
     */
    class IabPartnerHolder(parent: ViewGroup) : ExpandableViewHolder<IabPartnerData, PartnersViewModel>(LayoutInflater.from(parent.context).inflate(2131558669, parent, false)) {
        val binding: IabPartnerBinding = IabPartnerBinding.bind(itemView)
        /**
         * Kept so onBindViewHolder can inflate the per-purpose rows into purposesContainer with
         * the same context.
         */
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)

        /** Shows a bulleted list of purpose names, or hides the section when empty. */
        fun bindPurposes(
            purposes: List<PurposeData>,
            header: View,
            content: TextView
        ) {
            // For names [Storage, Ads] the text becomes the two lines "• Storage" and "• Ads".
            // Header and content visibility always change together.
            if (purposes.isNotEmpty()) {
                header.isVisible = true
                content.isVisible = true
                content.text = purposes.joinToString(
                    separator = "\n",
                    transform = { "\u2022 ${it.name}" })
            } else {
                header.isGone = true
                content.isGone = true
            }
        }

        /**
         * These two overrides hand the dropdown area and the expand icon to ExpandableViewHolder.
         */
        override val contentView: View
            get() = binding.dropdownContent

        override val iconView: ImageView
            get() = binding.icon
    }

    class OtherHeaderHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(2131558670, parent, false)) {
        val binding: OtherHeaderBinding = OtherHeaderBinding.bind(itemView)
    }

    class OtherPartnerHolder(parent: ViewGroup) : ExpandableViewHolder<OtherPartnerData, PartnersViewModel>(LayoutInflater.from(parent.context).inflate(2131558671, parent, false)) {
        val binding: OtherPartnerBinding = OtherPartnerBinding.bind(itemView)
        /**
         * The icon and the dropdown container are cached in fields once, so the overrides below
         * return them directly.
         */
        val icon: ImageView = binding.icon
        val content: LinearLayout = binding.dropdownContent

        override val contentView: View
            get() = content

        override val iconView: ImageView
            get() = icon
    }

    class AnalyticsHeaderHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(2131558660, parent, false)) {
        val binding: AnalyticsHeaderBinding = AnalyticsHeaderBinding.bind(itemView)
    }

    class AnalyticsPartnerHolder(parent: ViewGroup) : ExpandableViewHolder<PartnerItem, PartnersViewModel>(LayoutInflater.from(parent.context).inflate(2131558661, parent, false)) {
        val binding: AnalyticsPartnerBinding = AnalyticsPartnerBinding.bind(itemView)
        /**
         * Same caching of the dropdown container and icon as in OtherPartnerHolder.
         */
        val content: LinearLayout = binding.dropdownContent
        val icon: ImageView = binding.icon

        override val contentView: View
            get() = content

        override val iconView: ImageView
            get() = icon
    }

    class GapHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(2131558667, parent, false)) {
        val binding: GapBinding = GapBinding.bind(itemView)
    }

    /**
     * Holder for Agap partner rows, built the same way as OtherPartnerHolder.
     */
    class AgapPartnerHolder(parent: ViewGroup) : ExpandableViewHolder<AdPartnerItem, PartnersViewModel>(LayoutInflater.from(parent.context).inflate(2131558658, parent, false)) {
        val binding: AgapPartnerBinding = AgapPartnerBinding.bind(itemView)
        val icon: ImageView = binding.icon
        val content: LinearLayout = binding.dropdownContent

        override val contentView: View
            get() = content

        override val iconView: ImageView
            get() = icon
    }

    /**
     * The values must stay distinct, because onCreateViewHolder matches on them and each one
     * selects a single holder class.
     */
    private companion object {
        const val VIEW_TYPE_PARTNER_HEADER = 1
        const val VIEW_TYPE_IAB_HEADER = 2
        const val VIEW_TYPE_IAB_PARTNER = 3
        const val VIEW_TYPE_OTHER_HEADER = 4
        const val VIEW_TYPE_OTHER_PARTNER = 5
        const val VIEW_TYPE_ANALYTICS_HEADER = 6
        const val VIEW_TYPE_ANALYTICS_PARTNER = 7
        const val VIEW_TYPE_GAP = 8
        const val VIEW_TYPE_AGAP_PARTNER = 9
    }
}
