/*
 * Lets a SlowDownUpdatesAction act as a LiveData Observer by passing each new value to it.
 */
package lifecycle

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(
    private val function: SlowDownUpdatesAction
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(newState: Any?) {
        function.invoke(newState)
    }

    /**
     * Compares the wrapped functions, so two adapters around one action count as the same
     * observer, for example when removing it.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*> && other is FunctionAdapter) &&
                function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = function.hashCode()

}
