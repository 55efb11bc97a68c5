/*
 * Result of a Double match that fills only the first slot, so CheckTriggersCoroutine emits at most
 * the allKey entry for it; keyOf renders the value with Double.toString.
 */
package metrics.triggers

data class DoubleTriggerResult(
    val trigger: MetricType,
    val lifetime: Double?,
) : ProductTriggerSpec<Double>() {
    override fun keyOf(value: Double): String {
        return value.toString()
    }

    override val first: Double?
        get() = lifetime

    override val second: Double?
        get() = null

    override val third: Double?
        get() = null

    override val metric: MetricType
        get() = trigger

    // Same shape as IntTriggerResult; the session values are always null.
    override fun hashCode(): Int =
        (trigger.hashCode() * 31 + (lifetime?.hashCode() ?: 0)) * 961

    /**
     * The text shows session and sessionRelay as null to match the IntTriggerResult form, although
     * this class declares no such properties.
     */
    override fun toString(): String =
        "DoubleTriggerResult(trigger=$trigger, lifetime=$lifetime, session=null, sessionRelay=null)"
}
