/*
 * Feeds a string metric into the trigger spec with only its first period set. Each string value
 * serves as its own key.
 */
package metrics.triggers

/**
 * String trigger result that carries only a lifetime value.
 */
data class StringTriggerResult(
    val trigger: MetricType,
    val lifetime: String?,
) : ProductTriggerSpec<String>() {
    override fun keyOf(value: String): String = value

    override val first: String? get() = lifetime

    override val second: String? get() = null

    override val third: String? get() = null

    override val metric: MetricType get() = trigger
}
