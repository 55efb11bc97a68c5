package bootstrap

import android.content.Intent

/**
 * Ignores the received intent.
 */
class IntentCallback : (Intent) -> Unit {
    /**
     * Maps each locale-change intent to Unit, so subscribers get a bare change signal.
     */
    override fun invoke(intent: Intent) {
    }
}
