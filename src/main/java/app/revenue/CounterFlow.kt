/*
 * Marks a metric whose Stateful state is an Int count.
 */
package app.revenue

import metrics.Stateful

interface CounterFlow : Stateful<Int>
