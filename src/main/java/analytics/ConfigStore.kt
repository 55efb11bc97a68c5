package analytics

/**
 * The ads trackers' name for where their events go.
 */
typealias ConfigStore = AnalyticsSender
