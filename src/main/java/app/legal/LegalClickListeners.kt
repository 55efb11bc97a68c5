/*
 * Wires the ad preferences rows to their view model. Tapping a row toggles its description, a
 * details tap opens its purpose or feature, and the footer button opens the partners list. Each
 * listener holds only the view model and its item, so a bound row calls straight into the view
 * model.
 */
package app.legal

import android.view.View
import app.melrano.ui.Expandable

/**
 * A row of the ad preferences opens or closes its description.
 */
internal open class RowClickListener(
    private val viewModel: MelraNoPurposesViewModel,
    private val item: Expandable,
) : View.OnClickListener {
    /**
     * Passes the item that the row was bound with, so the view model toggles that item's expanded
     * state.
     */
    override fun onClick(v: View) = viewModel.toggleExpanded(item)
}

/**
 * These subclasses add nothing but a narrower item type, so each kind of row can only be given its
 * own item.
 */
internal class PurposeRowClickListener(viewModel: MelraNoPurposesViewModel, item: PurposeItemData) :
    RowClickListener(viewModel, item)

internal class PurposeGroupRowClickListener(viewModel: MelraNoPurposesViewModel, item: PurposeGroupItemData) :
    RowClickListener(viewModel, item)

internal class SpecialPurposeRowClickListener(viewModel: MelraNoPurposesViewModel, item: SpecialPurposeItemData) :
    RowClickListener(viewModel, item)

internal class FeatureRowClickListener(viewModel: MelraNoPurposesViewModel, item: FeatureItemData) :
    RowClickListener(viewModel, item)

/**
 * A row's details are the partners of its purpose or feature.
 */
internal class PurposeDetailsClickListener(
    private val viewModel: MelraNoPurposesViewModel,
    private val item: PurposeItemData,
) : View.OnClickListener {
    /**
     * Purpose rows open by their purposeData; the special purpose and feature rows below open by
     * their featureData.
     */
    override fun onClick(v: View) = viewModel.openPurpose(item.purposeData)
}

internal class SpecialPurposeDetailsClickListener(
    private val viewModel: MelraNoPurposesViewModel,
    private val item: SpecialPurposeItemData,
) : View.OnClickListener {
    override fun onClick(v: View) = viewModel.openPurpose(item.featureData)
}

internal class FeatureDetailsClickListener(
    private val viewModel: MelraNoPurposesViewModel,
    private val item: FeatureItemData,
) : View.OnClickListener {
    override fun onClick(v: View) = viewModel.openPurpose(item.featureData)
}

/**
 * The footer's button opens the partners list.
 */
internal class ButtonClickListener(private val viewModel: MelraNoPurposesViewModel) : View.OnClickListener {
    /**
     * The clicked view is ignored; the button always opens the partners list.
     */
    override fun onClick(v: View) = viewModel.openPartners()
}
