package consent.legacy

import consentdrawer.DrawerNavigation
import navigation.NavigationHost

/**
 * Adds nothing to DrawerNavigation; it only passes the storage on.
 */
internal class LegacyConsentSettings constructor(storage: NavigationHost) : DrawerNavigation(storage)
