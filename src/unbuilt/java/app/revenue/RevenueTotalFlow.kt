/*
 * Marks a metric whose Stateful state is a single Price total.
 */
package app.revenue

import metrics.Stateful
import money.Price

interface RevenueTotalFlow : Stateful<Price>
