package m5

/**
 * An ad that the EasyAd screen shows.
 */
class EasyAd
