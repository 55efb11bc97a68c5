package consent.browser

import navigation.NavigatorCloser

/**
 * What the consent browser screen is set up with: the navigator that closes it.
 */
class BrowserConfig(val navigator: NavigatorCloser)
