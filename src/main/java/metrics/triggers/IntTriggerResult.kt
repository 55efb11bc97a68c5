/*
 * Holds an Int match as lifetime, session and session-relay values exposed as first, second and
 * third. CheckTriggersCoroutine pairs these with allKey, key and nsKey, and keyOf renders each as
 * decimal text.
 */
package metrics.triggers

data class IntTriggerResult(
    val trigger: MetricType,
    val lifetime: Int?,
    val session: Int?,
    val sessionRelay: Int?,
) : ProductTriggerSpec<Int>() {
    override fun keyOf(value: Int): String {
        return value.toString()
    }

    override val first: Int?
        get() = lifetime

    override val second: Int?
        get() = session

    override val third: Int?
        get() = sessionRelay

    override val metric: MetricType
        get() = trigger
}
