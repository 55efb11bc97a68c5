package androidx.compose.material.ripple

import com.inmobi.media.xi_2
import java.util.HashMap
import kotlin.jvm.internal.Intrinsics

/** Shared helpers for filling maps and building text. */
object RippleTextUtils {

    /** Stores [value] under both keys and returns [result]. */
    @JvmStatic
    fun putUnderBothKeys(
        value: Int,
        result: Int,
        firstKey: String?,
        secondKey: String?,
        map: HashMap<Any?, Any?>
    ): Int? {
        // The same boxed value goes under both keys. Equal keys leave one entry, and null keys are
        // allowed by HashMap.
        val boxed: Int? = value
        map[firstKey] = boxed
        map[secondKey] = boxed
        // The map writes do not affect the result, which is returned unchanged.
        return result
    }

    /** Returns [prefix], [value] and [suffix] joined together. */
    @JvmStatic
    fun wrap(value: Any?, prefix: String, suffix: String?): String {
        // A null value or suffix is appended as the text "null".
        return StringBuilder(prefix).append(value).append(suffix).toString()
    }

    /**
     * Fails with a [NullPointerException] naming [expression] when [value] is null, otherwise starts
     * a builder holding [prefix], [item] and [suffix].
     */
    @JvmStatic
    fun checkedBuilder(
        value: String?,
        expression: String?,
        prefix: String,
        item: xi_2?,
        suffix: String?
    ): StringBuilder {
        // Throws before any builder is created, with a message naming expression.
        Intrinsics.checkNotNullExpressionValue(value, expression)
        return StringBuilder(prefix).append(item).append(suffix)
    }
}
