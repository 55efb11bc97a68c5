/*
 * A mutable start and end pair, exposed to Java as plain fields.
 */
package app.codec

internal class MutableRange(@JvmField var start: Int, @JvmField var end: Int) {
    override fun toString(): String = "MutableRange(start=$start, end=$end)"
}
