/*
 * Describes up to three optional products, how to key each one, and the metric kind they belong
 * to.
 */
package metrics.triggers

abstract class ProductTriggerSpec<T> {

    abstract val first: T?

    abstract val second: T?

    abstract val third: T?

    abstract fun keyOf(product: T): String

    abstract val metric: MetricType
}
