/*
 * The closed set of navigation actions: open a fragment class with optional arguments, start an
 * activity, close the top fragment, or finish the task.
 */
package navigation

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

sealed class NavigationCommand {
    data class OpenFragment(val screen: KClass<out Fragment>, val args: Bundle?) : NavigationCommand()
    data class OpenActivity(val intent: Intent) : NavigationCommand()
    data object CloseFragment : NavigationCommand()
    data object FinishAffinity : NavigationCommand()
}
