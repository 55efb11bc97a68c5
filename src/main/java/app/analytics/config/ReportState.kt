/*
 * Mutable flag a caller passes in to mark a one-time report as already sent.
 */
package app.analytics.config

internal class ReportState {
  var reported: Boolean = false
}
