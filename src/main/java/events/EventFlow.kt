package events

import analytics.AnalyticsSender

/**
 * The sink of the consent screens' events.
 */
class EventFlow(val analytics: AnalyticsSender)
