/*
 * Describes one stack by id, name, description and its purpose ids.
 */
package app.vendorlist

data class StackData(
    val id: Int,
    val name: String,
    val description: String,
    val purposes: ArrayList<Int>
)
