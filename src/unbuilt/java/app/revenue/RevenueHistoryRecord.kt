/*
 * Pairs a record timestamp with its CPM converted to a Price.
 */
package app.revenue

import money.Price

data class RevenueHistoryRecord(
  val time: Long,
  val price: Price
)
