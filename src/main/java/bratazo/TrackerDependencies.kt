/*
 * Bundles the impression counter and analytics sender that both track functions read.
 */
package bratazo

import analytics.AnalyticsSender
import app.impression.ImpressionCounter

class TrackerDependencies(
    val impressionCounter: ImpressionCounter,
    val analytics: AnalyticsSender,
)
