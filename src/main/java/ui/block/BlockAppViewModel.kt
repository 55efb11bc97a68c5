/*
 * Decides whether to rerun the consent start check when the block screen stops. It reads the
 * current state once from consentStateHolder. Only if AppStates reports that status as not blocked
 * does it launch runStartCheck in viewModelScope and then call onStart, which does nothing here.
 */
package ui.block

import androidx.lifecycle.viewModelScope
import app.consent2.ConsentManager2
import app.state.AppStates
import com.lorrafen.consent2.ui.base.ClickState
import consentsource.ConsentDataSource
import consent.legacy.LegacyConsentSettings
import app.stop.ConsentStateHolder
import kotlinx.coroutines.launch

internal class BlockAppViewModel(
    private val interactor: LegacyConsentSettings,
    private val consentStateHolder: ConsentStateHolder,
    private val consentHandler: ConsentManager2,
    resourceProvider: ConsentDataSource,
    private val style: ConsentStyle,
) : ClickState<LegacyConsentSettings>(interactor) {

    override fun onStart() {
        // no-op
    }

    fun onStop() {
        startConsent()
    }

    fun startConsent() {
        when (style) {
            ConsentStyle.AGATE -> startAgateFlow()
        }
    }

    private fun startAgateFlow() {
        // This is a single read, so the check below does not see any status change made after it.
        val event = consentStateHolder.state.value

        if (!AppStates.isBlocked(event.status)) {
            viewModelScope.launch {
                consentHandler.runStartCheck(null, false)
                // Runs only after runStartCheck returns.
                onStart()
            }
        }
    }
}
