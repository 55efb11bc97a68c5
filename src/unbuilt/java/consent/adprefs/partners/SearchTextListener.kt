/*
 * Passes every search text change straight to the view model's onSearchInput.
 */
package consent.adprefs.partners

internal class SearchTextListener(private val viewModel: PartnersViewModel) :
    Function1<String, Unit> {
    override fun invoke(text: String) {
        viewModel.onSearchInput(text)
    }
}
