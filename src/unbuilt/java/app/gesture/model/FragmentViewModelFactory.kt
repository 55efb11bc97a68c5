/*
 * Acts as a function whose behaviour depends on the id given at construction. With id 0, it treats
 * the dependencies as an OptInConsentPresenter and passes the argument on as a region change. With
 * any other id, it treats them as a ConsentFragmentHost and builds a ConsentDrawerViewModelAndroid
 * for the given PrivacySettingsFragment from the host's consent modules. Arguments of the wrong
 * type fail with a cast exception.
 */
package app.gesture.model

import appinfo.AppInfoProvider
import consentdrawer.OpenMode
import app.consent.ui.ConsentFragmentHost
import consentui.ConsentHostAction
import device.DeviceInfoProvider
import navigationui.NavigationHandler
import privacy.ConsentDrawerViewModelAndroid
import consent.privacy.PrivacySettingsFragment
import region.Region
import vendors.VendorListRepository
import vendorui.VendorListPresenter

class FragmentViewModelFactory(private val dependencies: Any, private val id: Int) : (Any) -> Any {
    override fun invoke(args: Any): Any = when (id) {
        0 -> {
            dependencies as OptInConsentPresenter
            // Returns Unit, because that is the result of onRegionChanged.
            with(dependencies) { onRegionChanged(args as Region) }
        }

        else -> {
            dependencies as ConsentFragmentHost
            with(dependencies) {
                val fragment = args as PrivacySettingsFragment
                val modules = consentComponent.modules
                val sources = modules.vendorListSources
                // The open mode comes from the fragment arguments under KEY_OPEN_MODE, where a
                // missing key reads as 0, and any number that matches no mode falls back to
                // OpenMode.DEFAULT.
                ConsentDrawerViewModelAndroid(
                    context,
                    identification,
                    modules.consentManager,
                    ConsentHostAction(this, 0),
                    NavigationHandler(consentComponent.navigator),
                    VendorListPresenter(
                        VendorListRepository(
                            setOf(sources.firstSource, sources.secondSource, sources.fifthSource, sources.sixthSource)
                        ),
                        resourceProvider
                    ),
                    modules.regionProvider,
                    modules.tracker,
                    DeviceInfoProvider(activityManager),
                    AppInfoProvider(context),
                    fragment.requireArguments().getInt("KEY_OPEN_MODE").let { mode ->
                        OpenMode.values().find { it.value == mode } ?: OpenMode.DEFAULT
                    }
                )
            }
        }
    }
}
