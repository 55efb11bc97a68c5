/*
 * Yields the id of the controller element's view, or null while that view is null.
 */
package jaldanex

class ViewIdProvider(val adController: AdController) : () -> Int? {
    override fun invoke() = adController.element.view?.id
}
