/*
 * Wraps e1_2 as an RxJava Function; the cast fails unless it returns Unit.
 */
package app.consent2

import androidx.compose.ui.text.e1_2
import io.reactivex.functions.Function

class UnitFunctionAdapter(private val function: e1_2) : Function<Any, Unit> {
    override fun apply(p0: Any): Unit = function.invoke(p0) as Unit
}
