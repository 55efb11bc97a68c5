/*
 * Holds a single AnalyticsSender, exposed read-only as component.
 */
package com.lorrafen.ads

import analytics.AnalyticsSender

internal class ComponentHolder(val component: AnalyticsSender)
