/*
 * Wraps a list of raw revenue records as one state value.
 */
package app.revenue

class RevenueHistoryState(val records: List<RawRevenueRecord>)
