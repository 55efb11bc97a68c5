/*
 * Shape shared by partner rows: an optional shared id, a name and a writable selection.
 */
package consent.melrano.partners

import app.melrano.ui.Expandable

internal interface PartnerData : Expandable {
    val sharedId: Int?
    val name: String
    var isSelected: Boolean
}
