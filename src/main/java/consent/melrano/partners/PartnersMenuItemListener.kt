/*
 * Scrolls the partners list to a section when a toolbar menu item is picked. The section is found
 * by the type of the first matching row in the adapter's current items.
 */
package consent.melrano.partners

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.lorrafen.consent2.R
import consent.adprefs.partners.PartnerItem
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment

internal class PartnersMenuItemListener(
    private val fragment: PartnersFragment
) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.mi_partners_other -> {
                val binding = fragment.binding
                // currentItems is read at click time, so the target position follows whatever list
                // is shown then.
                val list = fragment.listAdapter.currentItems
                val indexOfFirst = list.indexOfFirst { it is OtherPartnerData }
                binding.recyclerView.scrollToPosition(indexOfFirst)
                true
            }
            R.id.mi_partners_analytics -> {
                val binding = fragment.binding
                val list = fragment.listAdapter.currentItems
                // The first PartnerItem row marks where the analytics rows begin.
                val indexOfFirst = list.indexOfFirst { it is PartnerItem }
                binding.recyclerView.scrollToPosition(indexOfFirst)
                true
            }
            R.id.mi_partners_ads -> {
                // The ads section is taken to start at position 0, the top of the list.
                fragment.binding.recyclerView.scrollToPosition(0)
                true
            }
            else -> false
        }
    }
}
