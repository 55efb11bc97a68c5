/*
 * Counts the screens it opens so that a close can tell the last screen from the rest. [open] adds
 * one per command. [close] pops a screen while more than one is open, and otherwise resets the
 * count and signals readyToFinish without closing anything. [finish], [clear] and the Finish state
 * reset the count or signal outside that path.
 */
package navigator

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.legal.MelraNoFragment
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import app.ui.controls.ConsentBrowserFragment
import app.ui.controls.ConsentBrowserViewModel
import com.lorrafen.consent2.ui.consentrequest.ConsentRequestFragment
import consent.ConsentFragment
import consent.privacy.PrivacySettingsFragment
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import navigation.NavigationCommand
import navigation.NavigationState
import navigation.Navigator
import navigation.NavigatorCloser
import options.AdsConsentType
import options.ConsentPlacement
import ui.block.BlockAppFragment
import kotlin.reflect.KClass

/**
 * Turns the consent flow's steps into navigation commands on [navigator], which keeps them while
 * no screen is shown. Closing the last open screen means the flow is ready to finish.
 */
class ConsentRouter(private val navigator: Navigator) : ConsentStorage, NavigatorCloser {

    /**
     * A PublishSubject: a subscriber sees only events emitted after it subscribed, so a finish
     * signalled earlier is lost to it.
     */
    private val readyToFinish = PublishSubject.create<Unit>()

    /**
     * Counts the opens made here since the last reset. It never goes below zero, because close
     * resets it instead of decrementing at one.
     */
    private var openScreens = 0

    override fun observeIsReadyToFinish(): Observable<Unit> = readyToFinish

    override fun navigate(state: NavigationState) {
        when (state) {
            // The easy consent state opens the consent request screen, not the
            // PrivacySettingsFragment that openEasyConsent uses.
            NavigationState.NavigationToEasyConsent -> open(ConsentRequestFragment::class)
            is NavigationState.NavigationToAdsConsent -> openAdsConsent(state.mode)
            NavigationState.NavigationToOptIn -> openOptIn()
            is NavigationState.Finish -> readyToFinish.onNext(Unit)
        }
    }

    override fun showBlocked() = open(BlockAppFragment::class)

    override fun clear() {
        // Resets the count without signalling readyToFinish.
        openScreens = 0
    }

    /**
     * The easy consent's settings are the privacy settings page, opened from [placement].
     */
    override fun openEasyConsent(placement: ConsentPlacement) =
        open(PrivacySettingsFragment::class, bundleOf(KEY_OPEN_MODE to placement.ordinal))

    /**
     * Passes the type's code, 0 for DEFAULT, as KEY_OPEN_MODE. openEasyConsent sends its
     * placement's ordinal under the same key.
     */
    override fun openAdsConsent(type: AdsConsentType) = openAdsConsent(type.code)

    override fun openOptIn() = open(ConsentFragment::class)

    fun openAdPreferences() = open(MelraNoFragment::class)

    fun openPartners() = open(PartnersFragment::class)

    override fun openUrl(title: String, url: String) = open(
        ConsentBrowserFragment::class,
        bundleOf(ConsentBrowserViewModel.KEY_TITLE to title, ConsentBrowserViewModel.KEY_URL to url),
    )

    /**
     * The user's decision is taken: the screens opened so far are done, whichever opened them,
     * and the flow is ready to finish.
     */
    fun finish() {
        openScreens = 0
        // Emits even when no screen was opened.
        readyToFinish.onNext(Unit)
    }

    override fun close() {
        // Example: after two opens the count is 2. The first close makes it 1 and closes a
        // fragment; the second resets it to 0 and signals finish with no CloseFragment command.
        if (openScreens > 1) {
            openScreens--
            navigator.execute(NavigationCommand.CloseFragment)
        } else {
            openScreens = 0
            readyToFinish.onNext(Unit)
        }
    }

    /**
     * The ads consent and the opt-in both open ConsentFragment; only the ads consent passes an
     * open mode.
     */
    private fun openAdsConsent(mode: Int) = open(ConsentFragment::class, bundleOf(KEY_OPEN_MODE to mode))

    private fun open(screen: KClass<out Fragment>, args: Bundle? = null) {
        // The count goes up before the command runs, so a close sees the screen as open once its
        // command is issued.
        openScreens++
        navigator.execute(NavigationCommand.OpenFragment(screen, args))
    }

    companion object {
        const val KEY_OPEN_MODE = "KEY_OPEN_MODE"
    }
}
