/*
 * Holds a restriction mode for each privacy group and runs exactly one of the caller's pass, mask
 * or suppress callbacks. Only sensitiveId chooses the callback. The other groups default to
 * SUPPRESS and are never read here. The Runnable overload wraps each Runnable in a function
 * adapter and reuses the same path.
 */
package app.privacy

import java.lang.Runnable

data class PrivacyGroupRestrictions(
    val sensitiveId: RestrictionMode,
    val network: RestrictionMode = RestrictionMode.SUPPRESS,
    val preciseLocation: RestrictionMode = RestrictionMode.SUPPRESS,
    val deviceFingerprint: RestrictionMode = RestrictionMode.SUPPRESS,
    val demographics: RestrictionMode = RestrictionMode.SUPPRESS
) {
    enum class RestrictionMode { SUPPRESS, MASK, PASS }

    /**
     * Exactly one callback runs per call. If onSuppress is omitted, DefaultSuppressAction runs for
     * SUPPRESS.
     */
    fun apply(
        onPass: () -> Unit,
        onMask: () -> Unit,
        onSuppress: () -> Unit = DefaultSuppressAction
    ) {
        dispatch(sensitiveId, onPass, onMask, onSuppress)
    }

    fun applyRunnables(onPass: Runnable, onMask: Runnable, onSuppress: Runnable) {
        // Adapters are created on every call, and each Runnable runs synchronously on the caller's
        // thread.
        apply(PassRunnableAdapter(onPass), MaskRunnableAdapter(onMask), SuppressRunnableAdapter(onSuppress))
    }

    companion object {
        /**
         * Maps each of the three modes to its callback. For example, MASK runs onMask and skips
         * the other two.
         */
        private fun dispatch(
            mode: RestrictionMode,
            onPass: () -> Unit,
            onMask: () -> Unit,
            onSuppress: () -> Unit
        ) {
            when (mode) {
                RestrictionMode.PASS -> onPass()
                RestrictionMode.MASK -> onMask()
                RestrictionMode.SUPPRESS -> onSuppress()
            }
        }
    }

    /**
     * The three adapters behave identically. Only the class name distinguishes the role each
     * Runnable is bound to.
     */
    private class PassRunnableAdapter(private val runnable: Runnable) : () -> Unit {
        override fun invoke() {
            runnable.run()
        }
    }

    private class MaskRunnableAdapter(private val runnable: Runnable) : () -> Unit {
        override fun invoke() {
            runnable.run()
        }
    }

    private class SuppressRunnableAdapter(private val runnable: Runnable) : () -> Unit {
        override fun invoke() {
            runnable.run()
        }
    }
}
