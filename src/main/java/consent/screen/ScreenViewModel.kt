/*
 * Base view model for consent pages, whose subclasses implement the two clicks and can use
 * firstClick to act once. onStart sets firstClick back to true each time the page starts again.
 * vendorCountLive begins as Loading, and defaultFlowCallback sends a manage-partners click to the
 * navigator's ad preferences.
 */
package consent.screen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.consent2.ConsentManager2
import com.lorrafen.consent2.ui.base.ClickState
import com.lorrafen.consent2.ui.consentrequest.ConsentLogger
import consent.navigation.ConsentNavigator
import consentsource.ConsentDataSource

/**
 * View model of a consent page with a partner count and two ways on: allow all, or manage the
 * partners in the ad preferences. Only the first click acts, until the page is shown again.
 */
abstract class ScreenViewModel(
    navigator: ConsentNavigator,
    val consentManager: ConsentManager2,
    val consentLogger: ConsentLogger,
    val resourceProvider: ConsentDataSource,
    val isTypical: Boolean,
    val savedState: SavedStateHandle,
) : ClickState<ConsentNavigator>(navigator) {

    /**
     * onStart is the only writer of this field here, and it always sets it to true; the click
     * handlers that read it belong to the subclasses.
     */
    var firstClick: Boolean = true

    /**
     * The partner count that the page's message shows.
     */
    val vendorCountLive = MutableLiveData<VendorCountState>(VendorCountState.Loading)

    /**
     * The flow's answer to the page's clicks: managing the partners opens the ad preferences.
     */
    val defaultFlowCallback = FlowCallback { navigator.openAdPreferences() }

    abstract fun allowAllClick()

    abstract fun managePartnersClick()

    override fun onStart() {
        super.onStart()
        firstClick = true
    }

    fun interface FlowCallback {
        fun managePartnersClick()
    }
}
