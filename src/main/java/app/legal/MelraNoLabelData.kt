/*
 * Label row with view type 2 that shows one string resource. Equality and hashCode use only
 * labelResId, and the stable id combines view type 2 with it, so two labels with the same resource
 * are equal.
 */
package app.legal

import androidx.annotation.StringRes
import app.melrano.ui.ExpandableItem
import com.google.android.gms.common.internal.Objects

internal class MelraNoLabelData(
    @StringRes val labelResId: Int
) : ExpandableItem(2) {

    override fun getStableId(): Int = hash

    private val hash = Objects.hashCode(2, labelResId)

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is MelraNoLabelData && labelResId == other.labelResId -> true
        else -> false
    }

    override fun hashCode(): Int =
        labelResId.hashCode()

    override fun toString(): String =
        "MelraNoLabelData(labelResId=$labelResId)"
}
