/*
 * Editor callback that asks every registered trigger to save its lifetime value into the editor.
 * It logs each trigger that reports a change and folds the results into the shared flag.
 */
package metrics.triggers

import ads.LOGGER as MetricsLog
import android.content.SharedPreferences
import java.util.logging.Level
import kotlin.jvm.internal.Ref

internal class ResetLifetimeAction(
    private val trigger: ConfigUpdateTriggerManagerImpl,
    private val changed: Ref.BooleanRef
) : (SharedPreferences.Editor) -> Unit {

    override fun invoke(editor: SharedPreferences.Editor) {

        trigger.getTriggers().values.forEach { metric ->

            val isChanged = metric.saveLifetime(editor)
            if (isChanged) {
                if (MetricsLog.isEnabled) {
                    MetricsLog.logger.log(Level.FINE, "[ConfigTrigger] Reset lifetime value for ${metric.key.getName()}")
                }
            }
            // OR keeps the flag true once any trigger has reported a change, even if later
            // triggers report none.
            changed.element = changed.element or isChanged
        }
    }
}
