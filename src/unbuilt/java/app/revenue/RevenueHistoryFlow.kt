/*
 * Marks a metric whose Stateful state is a list of history records.
 */
package app.revenue

import metrics.Stateful

interface RevenueHistoryFlow : Stateful<List<RevenueHistoryRecord>>
