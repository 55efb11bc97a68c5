/*
 * ConsentRouter opens a screen for the first three states and signals finish for Finish; [mode]
 * becomes the ads consent screen's open mode.
 */
package navigation

/**
 * Where the consent flow goes next, as the consent view model decides it from the request state.
 */
sealed class NavigationState {

    object NavigationToEasyConsent : NavigationState()

    class NavigationToAdsConsent(val mode: Int) : NavigationState()

    object NavigationToOptIn : NavigationState()

    class Finish(val withPolicy: Boolean) : NavigationState()
}
