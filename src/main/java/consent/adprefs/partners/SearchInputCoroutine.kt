/*
 * Waits 300 ms, then marks each partner row as expandable when its name matches the query, and
 * finally refreshes the list. Filtering runs on the secondary dispatcher and the refresh on main,
 * in that order, so the refresh sees the updated flags.
 */
package consent.adprefs.partners

import app.receivers.DispatcherHolder
import kotlinx.coroutines.delay
import consent.melrano.partners.PartnerData
import kotlinx.coroutines.withContext

internal class SearchInputCoroutine(
    private val query: String,
    private val viewModel: PartnersViewModel
) {
    suspend fun run() {
        // Debounce the search input before filtering.
        delay(300)
        withContext(DispatcherHolder.secondary) {
            FilterPartnersAction(query, viewModel).run()
        }
        withContext(DispatcherHolder.main) {
            RefreshPartnersAction(viewModel).run()
        }
    }

    private class FilterPartnersAction(
        private val query: String,
        private val viewModel: PartnersViewModel
    ) {
        suspend fun run() {
            val isEmpty = query.isBlank()
            viewModel.items.forEach {
                if (it is PartnerData) {
                    // A blank query marks every partner; otherwise matching ignores case, so query
                    // "ab" matches name "TabCo".
                    it.expandable = isEmpty || it.name.contains(query, true)
                }
            }
        }
    }

    private class RefreshPartnersAction(private val viewModel: PartnersViewModel) {
        suspend fun run() {
            viewModel.refreshItems()
        }
    }
}
