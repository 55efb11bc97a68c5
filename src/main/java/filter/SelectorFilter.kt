package filter

import model.Campaign

/**
 * A rule that a campaign must pass to be picked.
 */
typealias SelectorFilter = (Campaign) -> Boolean
