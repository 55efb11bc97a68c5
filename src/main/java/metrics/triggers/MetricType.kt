/*
 * A closed set of metric kinds. Each has a name and up to three string keys (all, plain and ns),
 * and any of those keys may be null. The fixed kinds are singletons. ProductTriggerId instead
 * wraps any id, which it uses as both name and all key.
 */
package metrics.triggers

sealed class MetricType(private val name: String, val allKey: String?, val key: String?, val nsKey: String?) {

    open fun getName() = name

    /**
     * Kinds with a null key have no value under that slot, so callers reading key or nsKey must
     * handle null.
     */
    data object Day : MetricType(name = "day", allKey = "m_day_n", key = null, nsKey = null)
    data object InterImpression : MetricType(name = "int_imp", allKey = "m_int_imp_all", key = "m_int_imp", nsKey = "m_int_imp_ns")
    data object RewardedImpression : MetricType(name = "rew_imp", allKey = "m_rew_imp_all", key = "m_rew_imp", nsKey = "m_rew_imp_ns")
    data object InterRevenueSum : MetricType(name = "int_rev_sum", allKey = "m_int_rev_all", key = "m_int_rev", nsKey = "m_int_rev_ns")
    data object InterRevenueLast : MetricType(name = "int_rev_last", allKey = null, key = "m_int_rev_l", nsKey = "m_int_rev_l_ns")
    data object InterCpm : MetricType(name = "int_cpm", allKey = null, key = "m_int_cpm", nsKey = "m_int_cpm_ns")
    data object BannerCpm : MetricType(name = "ban_cpm", allKey = null, key = "m_ban_cpm", nsKey = "m_ban_cpm_ns")
    data object Session : MetricType(name = "session", allKey = "m_eng_s", key = null, nsKey = null)
    data object SessionNs : MetricType(name = "session_ns", allKey = "m_eng_ns", key = null, nsKey = null)
    data object Source : MetricType(name = "source", allKey = "m_eng_source", key = null, nsKey = null)
    /**
     * As a data class, two instances with the same id are equal, unlike the singleton kinds.
     */
    data class ProductTriggerId(val id: String) : MetricType(name = id, allKey = id, key = null, nsKey = null) {
        /**
         * Returns id, which is the same value the constructor passed up as name.
         */
        override fun getName() = id
    }

    data object InterNoFill : MetricType(name = "int_nofill", allKey = "m_int_nofill_all", key = "m_int_nofill", nsKey = "m_int_nofill_ns")
}
