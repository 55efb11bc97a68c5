package ui.block

import base.ClickState
import data.ConsentDataSource
import consent.legacy.LegacyConsentSettings
import state.isReadyToCollectConsent
import stop.AppWipeScheduler
import app.stop.ConsentStateHolder

internal class BlockAppViewModel(
    private val interactor: LegacyConsentSettings,
    private val consentStateHolder: ConsentStateHolder,
    private val consentHandler: AppWipeScheduler,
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

    /**
     * Reads the current state once; if it is not ready to collect consent, nothing happens and
     * nothing is retried here.
     */
    private fun startAgateFlow() {
        val event = consentStateHolder.stateStore.state.value

        if (event.status.isReadyToCollectConsent) {
            consentHandler.startAgateFlow { onStart() }
        }
    }
}
