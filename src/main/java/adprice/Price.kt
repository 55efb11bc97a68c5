package adprice

/**
 * A price of an ad impression in USD (CPM as the networks quote it).
 */
data class Price(val value: Double)
