/*
 * Acts as the consent activity's fragment factory, building each consent screen with dependencies
 * taken from the consent component. It is also the host that the blocked-app and MelraNo screens
 * call back into. All navigators wrap the one consent router. All view models share the same
 * consent manager and resource provider, so every screen acts on the same consent state.
 */
package app.consent.ui

import analytics.AnalyticsSender
import android.app.ActivityManager
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.ViewModelProvider
import animation.AnimationsHelper
import app.consent2.ConsentComponent
import app.identification.Identification
import app.ui.controls.ConsentBrowserFragment
import com.lorrafen.consent2.ui.consentrequest.ConsentLogger
import com.lorrafen.consent2.ui.consentrequest.ConsentNavigator
import com.lorrafen.consent2.ui.consentrequest.ConsentRequestFragment
import com.lorrafen.consent2.ui.consentrequest.ConsentRequestViewModelFactory
import app.legal.MelraNoFragment
import app.legal.MelraNoPurposesViewModelFactory
import app.melrano.logger.Logger2
import app.melrano.mode.MelraNoOpenMode
import app.melrano.navigation.MelraNoNavigator
import consent.adprefs.navigation.Router
import consent.adprefs.partners.PartnersViewModelFactory
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import consent.ads.ui.AdsViewModelHolder
import consent.ads.ui.ConsentAdsViewModelFactory
import consent.browser.BrowserConfig
import consent.privacy.PrivacySettingsFragment
import consent.privacy.PrivacySettingsViewModel
import device.DeviceInfo
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import navigator.ConsentRouter
import options.ConsentPlacement
import consent.navigation.ConsentNavigatorImpl
import consent.legacy.LegacyConsentSettings
import host.ConsentHost
import melrano.MelraNoState
import navigation.NavigationCommand
import ui.block.BlockAppFragment
import ui.block.BlockAppViewModelFactory
import ui.block.ConsentStyle

/**
 * Creates the consent screens with what each one is built from: the consent component's engine
 * and router, and the activity's shared state. Screens without arguments are created as usual.
 */
internal class ConsentFragmentHost(
    val context: Context,
    val activityManager: ActivityManager,
    val consentComponent: ConsentComponent,
    val analytics: AnalyticsSender,
    val identification: Identification,
    val melraNoState: MelraNoState,
) : FragmentFactory(), ConsentHost {

    /**
     * The consent router writes into the component's navigator holder; every screen's navigator
     * wraps this one instance, so all commands end in that holder.
     */
    private val router = consentComponent.consentStorage
    private val consentManager = consentComponent.consentModule.consentManager
    private val resourceProvider = consentComponent.consentModule.contextSupport

    /**
     * The class is resolved first and matched by identity. Because the fragment manager also calls
     * the factory when it recreates fragments, each branch must rebuild the full screen from this
     * host's fields alone.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        when (loadFragmentClass(classLoader, className)) {
            // The view-model factory is passed as a lambda of the fragment, so it is built against
            // that fragment's own instance rather than here.
            ConsentRequestFragment::class.java -> ConsentRequestFragment { fragment ->
                ConsentRequestViewModelFactory(
                    fragment,
                    ConsentNavigator(router),
                    consentManager,
                    ConsentLogger(),
                    resourceProvider,
                )
            }
            ConsentBrowserFragment::class.java -> ConsentBrowserFragment(
                BrowserConfig(router),
                resourceProvider,
                AnimationsHelper(context),
            )
            // Both screens get the host itself and ask it back for their view-model factories,
            // through blockAppViewModelFactory and melraNoViewModelFactory.
            BlockAppFragment::class.java -> BlockAppFragment(this)
            MelraNoFragment::class.java -> MelraNoFragment(this)
            PrivacySettingsFragment::class.java -> PrivacySettingsFragment(consentManager, AnimationsHelper(context)) { fragment ->
                viewModelFactory {
                    initializer {
                        // The placement is read from the fragment's arguments, so the screen must
                        // be opened with a bundle. The int under KEY_OPEN_MODE indexes
                        // ConsentPlacement.entries, and a missing key reads as 0, the first
                        // placement.
                        PrivacySettingsViewModel(
                            router,
                            context,
                            consentManager,
                            identification,
                            DeviceInfo(context),
                            resourceProvider,
                            ConsentPlacement.entries[fragment.requireArguments().getInt(ConsentRouter.KEY_OPEN_MODE)],
                        )
                    }
                }
            }
            // The partners screen and the MelraNo view model read the same melraNoState.cache
            // object.
            PartnersFragment::class.java -> PartnersFragment(
                PartnersViewModelFactory(Router(router), resourceProvider, Logger2(), melraNoState.cache)
            )
            AdsViewModelHolder::class.java -> AdsViewModelHolder { fragment ->
                ConsentAdsViewModelFactory(
                    fragment,
                    ConsentNavigatorImpl(router, consentManager),
                    consentManager,
                    ConsentLogger(),
                    resourceProvider,
                )
            }
            else -> super.instantiate(classLoader, className)
        }

    /**
     * The blocked user leaves the app.
     */
    override fun buttonClicked() {
        // The command goes through the buffered navigator holder, which keeps it while no consent
        // activity shows the screens.
        consentComponent.navigatorHolder.execute(NavigationCommand.FinishAffinity)
    }

    /**
     * A new factory per call, always in MelraNoOpenMode.DEFAULT, with a router of its own over the
     * shared consent router.
     */
    fun melraNoViewModelFactory(fragment: MelraNoFragment): ViewModelProvider.Factory = MelraNoPurposesViewModelFactory(
        fragment,
        consentManager,
        consentComponent.consentModule.latProvider,
        MelraNoNavigator(Router(router)),
        resourceProvider,
        Logger2(),
        melraNoState.cache,
        MelraNoOpenMode.DEFAULT,
    )

    /**
     * Built with the AGATE style and the manager's agate, over legacy settings read through the
     * same router.
     */
    override fun blockAppViewModelFactory(): ViewModelProvider.Factory = BlockAppViewModelFactory(
        LegacyConsentSettings(router),
        consentManager.agate,
        consentManager,
        resourceProvider,
        ConsentStyle.AGATE,
    )
}
