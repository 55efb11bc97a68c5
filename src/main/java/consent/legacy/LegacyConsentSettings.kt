package consent.legacy

import navigation.NavigatorCloser
import navigation.NavigatorWrapper

/**
 * Adds nothing to NavigatorWrapper; it only passes the storage on.
 */
internal class LegacyConsentSettings constructor(storage: NavigatorCloser) : NavigatorWrapper(storage)
