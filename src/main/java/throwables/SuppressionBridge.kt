/*
 * Reaches Throwable's suppressed-exception methods through reflection, with the lookups done once
 * in a nested object, so callers can attach and read suppressed exceptions.
 */
package throwables

import java.lang.reflect.Method

open class SuppressionBridge {

    object SuppressionMethods {
        val addSuppressedMethod: Method? = Throwable::class.java.methods.find { method ->
            method.name == "addSuppressed" &&
                    method.parameterTypes.size == 1 &&
                    method.parameterTypes[0] == Throwable::class.java
        }

        val getSuppressedMethod: Method? = Throwable::class.java.methods.find { method ->
            method.name == "getSuppressed"
        }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If the lookup found no method, this call does nothing.
        SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun getSuppressed(cause: Throwable): List<Throwable> {
        // A missing method or a null result gives an empty list.
        return (SuppressionMethods.getSuppressedMethod?.invoke(cause) as Array<Throwable>?)
            ?.asList()
            ?: emptyList()
    }

}
