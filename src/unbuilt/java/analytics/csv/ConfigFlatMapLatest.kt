package analytics.csv

import config.EventInfoConfigAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the observed event info config and sends each item through an EventInfoConfigCollector
 * into the given collector.
 */
private suspend fun AnalyticsEventInfoHelperImpl.configFlatMapLatest(value: FlowCollector<Any?>, it: Unit) {
    remoteConfig.observe(EventInfoConfigAdapter(), false).collect(EventInfoConfigCollector(value))
}
