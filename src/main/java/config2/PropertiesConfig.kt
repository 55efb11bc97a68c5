/*
 * Holds an optional segment string as one immutable data value.
 */
package config2

data class PropertiesConfig(
    val segment: String?
)
