package metrics.triggers

abstract class ProductTriggerSpec<T> {

    /**
     * The three slots may each be null, meaning that slot has no product.
     */
    abstract fun getFirst(): T?

    abstract fun getSecond(): T?

    abstract fun getThird(): T?

    abstract fun keyOf(product: T): String

    abstract fun getMetric(): MetricType
}
