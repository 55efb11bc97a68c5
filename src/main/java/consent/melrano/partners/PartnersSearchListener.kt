/*
 * Sends each change of the search text to the view model, turning a null text into an empty
 * string. Returning false from submit leaves that event to the SearchView's default handling.
 */
package consent.melrano.partners

import androidx.appcompat.widget.SearchView
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment

internal class PartnersSearchListener(
    private val fragment: PartnersFragment
) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        // submit is not handled
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        val viewModel = fragment.viewModel
        viewModel.onSearchInput(newText.orEmpty())
        return true
    }
}
